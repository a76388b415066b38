/*
 * Loads two native libraries when the class is initialised and exposes one native call that finds
 * contours in a bitmap.
 */
package com.tuya.smart.panel.reactnative.view.pointMap;

import android.graphics.Bitmap;

import com.tuya.smart.security.load.TuyaLibraryLoader;

public class PointJniUtil {

    static {
        TuyaLibraryLoader.securityLoadLibrary("gnustl_shared");
        TuyaLibraryLoader.securityLoadLibrary("pointmap-lib");
    }

    public static native ContoursResult find_contours(Bitmap bitmap);
}
