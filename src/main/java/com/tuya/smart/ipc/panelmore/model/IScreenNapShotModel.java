/*
 * Declares taking a screenshot, setting a crop rectangle by four int edges, saving it, and
 * reporting a device id.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface IScreenNapShotModel extends IPanelMoreModel{
    void takeScreenshot();

    /**
     * 裁剪截屏的
     */
    void setCropRegion(int cropLeft, int cropTop, int cropRight, int cropBottom);

    void saveScreenshot();

    String getDevId();


}
