/*
 * Empty generic interface whose type parameter must be an Android View subclass.
 */
package com.tuya.smart.rnplugin.tyrcthuecircleview;

import android.view.View;

public interface ITYRCTHueCircleViewSpec<T extends View> {
}
