/*
 * List view that can also open a page for a result, toggle an empty state, toast a string resource
 * and set a result code.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {

    void openPageForResult(Intent intent, int requestCode);

    void showEmpty();

    void hideEmpty();

    void showToast(int msgId);

    void setResultCode(int code);

    @Override
    void openPage(Intent intent);
}
