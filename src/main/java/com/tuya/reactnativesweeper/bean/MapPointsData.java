package com.tuya.reactnativesweeper.bean;

/**
 * Points of the map state being edited, as JS reads them: the state (type) and its points.
 */
public class MapPointsData<T> {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The point (appoint), or the points of each zone or wall. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
