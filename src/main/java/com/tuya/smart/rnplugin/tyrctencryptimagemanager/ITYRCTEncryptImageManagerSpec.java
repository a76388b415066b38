package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.view.View;

/**
 * The props of the encrypted image view that every implementation declares.
 */
public interface ITYRCTEncryptImageManagerSpec<T extends View> {
    void setEncryptPath(T view, String value);

    void setEncryptKey(T view, String key);
}
