/*
 * Holds the output of contour finding: a list of contours, each a list of PathInfo entries, a list
 * of integer hierarchy lists, and an array of float areas, all replaceable through setters.
 */
package com.tuya.smart.panel.reactnative.view.pointMap;

import java.util.ArrayList;

public class ContoursResult {
    private ArrayList<ArrayList<PathInfo>> contoursList;
    private ArrayList<ArrayList<Integer>> hierarchysList;
    private float []areas;


    /**
     * Private, so no other Java class can create one; find_contours returns these, and native code
     * can build them through JNI regardless of access modifiers.
     */
    private ContoursResult(ArrayList<ArrayList<PathInfo>> contoursList, ArrayList<ArrayList<Integer>>hierarchysList, float[]areas) {
        this.contoursList = contoursList;
        this.hierarchysList = hierarchysList;
        this.areas = areas;
    }

    public ArrayList<ArrayList<Integer>> getHierarchysList() {
        return hierarchysList;
    }

    public void setHierarchysList(ArrayList<ArrayList<Integer>> hierarchysList) {
        this.hierarchysList = hierarchysList;
    }

    public ArrayList<ArrayList<PathInfo>> getContoursList() {
        return contoursList;
    }

    public void setContoursList(ArrayList<ArrayList<PathInfo>> contoursList) {
        this.contoursList = contoursList;
    }

    public float[] getAreas() {
        return areas;
    }

    public void setAreas(float[] areas) {
        this.areas = areas;
    }
}
