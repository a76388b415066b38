/*
 * Empty marker interface, typed by a View subclass, that the animated image view manager
 * implements.
 */
package com.tuya.smart.rnplugin.tyrctanimatedimagemanager;

import android.view.View;

public interface ITYRCTAnimatedImageManagerSpec<T extends View> {
}
