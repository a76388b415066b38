// Stands in for the UI SDK's location service.
package com.tuyasmart.stencil.location;

import com.tuyasmart.stencil.bean.location.LocationBean;

import unnamed.BaseService;

public abstract class LocationService extends BaseService {

    public abstract void updateLocation();

    public abstract LocationBean getCurrentLocation();

    /** The last known location. */
    public LocationBean getLocation() {
        return getCurrentLocation();
    }
}
