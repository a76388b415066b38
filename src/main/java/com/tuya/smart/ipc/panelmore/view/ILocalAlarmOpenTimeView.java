/*
 * View contract for an alarm time screen that shows time options, clears the selection, sets the
 * enabled flag and finishes.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ILocalAlarmOpenTimeView {
    void finishActivity();
    void showTimeOptions(String[] stringArray);
    void clearTimeSelection();
    void setAlarmEnabled(boolean enabled);
}
