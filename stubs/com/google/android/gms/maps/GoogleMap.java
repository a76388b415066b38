// Stands in for the Google Maps SDK: a plain map that draws no tiles; its camera moves change nothing shown.
package com.google.android.gms.maps;

public final class GoogleMap {

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
    }
}
