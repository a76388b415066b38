// Stands in for the Google Maps SDK: a move of the map's camera (the map draws nothing, so where to is not kept).
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
