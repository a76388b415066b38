/*
 * Callback pair that signals the start and the stop of a recording.
 */
package com.tuya.smart.camera.base.callback;

public interface RecordCallback {
    void onRecordStart();
    void onRecordStop();
}
