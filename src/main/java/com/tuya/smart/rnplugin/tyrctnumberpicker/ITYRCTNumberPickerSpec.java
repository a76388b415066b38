/*
 * Marker interface without members, generic over a View subtype, implemented by the number picker
 * view manager.
 */
package com.tuya.smart.rnplugin.tyrctnumberpicker;

import android.view.View;

public interface ITYRCTNumberPickerSpec<T extends View>  {

}
