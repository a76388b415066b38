package com.tuya.smart.rnplugin.tyrctnewtopbar;

import android.view.View;

/**
 * The TYRCTNewTopBar Spec Interface Class
 */
public interface ITYRCTNewTopBarSpec<T extends View> {
}
