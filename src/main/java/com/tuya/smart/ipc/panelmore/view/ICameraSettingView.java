/*
 * List view contract that lets a caller set the page title and show a toast, each from a string
 * resource id, and launch an intent for a result with a request code.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;

public interface ICameraSettingView extends IBaseListView {

    void setPageTitle(int resId);

    void startIntentForResult(Intent it, int requestCode);
    
    void showToast(int resId);
}
