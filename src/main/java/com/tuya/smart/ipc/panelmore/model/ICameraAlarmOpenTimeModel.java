/*
 * Declares access to an enabled flag and an open-time string, with separate support checks for the
 * feature and for the open time.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface ICameraAlarmOpenTimeModel extends IPanelMoreModel {
    void setOpenTime(String openTime);

    boolean isEnabled();

    boolean isOpenTimeSupported();

    void setEnabled(boolean isChecked);

    boolean isSupported();

    String getOpenTime();
}
