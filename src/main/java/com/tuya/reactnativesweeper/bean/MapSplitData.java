package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * What the user did on the split map, as JS reads it: the split type, the rooms picked (by pixel
 * id) and, for a split, the line's two ends in map coordinates.
 */
public class MapSplitData {

    private int type;
    private List<String> data;
    private List<PointF> points;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "type:" + type + " data:" + data + " points:" + points;
    }
}
