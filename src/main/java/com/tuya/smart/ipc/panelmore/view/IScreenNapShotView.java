/*
 * View contract that displays a snapshot Bitmap, sets a crop rectangle by position and size, and
 * finishes.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

public interface IScreenNapShotView {
    void showSnapshot(Bitmap bitmap);
    void finish();
    public void setCropArea(int x, int y, int width, int height);


}
