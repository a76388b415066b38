// Stands in for the Amap SDK: a plain map that keeps the point its camera was moved to and draws
// no tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMap {
    private LatLng target;

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }
}
