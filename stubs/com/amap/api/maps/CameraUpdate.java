// Stands in for the Amap SDK: a move of the map's camera (the map draws nothing, so where to is not kept).
package com.amap.api.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
