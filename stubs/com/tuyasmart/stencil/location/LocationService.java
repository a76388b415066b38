// Stands in for the UI SDK's location service.
package com.tuyasmart.stencil.location;

import unnamed.BaseService;

public abstract class LocationService extends BaseService {

    public abstract void updateLocation();
}
