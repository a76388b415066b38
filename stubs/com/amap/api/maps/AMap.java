// Stands in for the Amap SDK: a plain map that draws no tiles; its camera moves change nothing shown.
package com.amap.api.maps;

public final class AMap {

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
    }
}
