// Stands in for the UI SDK's location bean.
package com.tuyasmart.stencil.bean.location;

public class LocationBean {

    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
