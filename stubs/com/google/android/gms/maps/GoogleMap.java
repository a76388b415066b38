// Stands in for the Google Maps SDK: a plain map that keeps the point its camera was moved to and
// draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private LatLng target;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }
}
