/*
 * Declares two operations for the cloud disk manager: refresh, and selecting a device by its id.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

public interface ICameraCloudDiskManagerModel {

    void refresh();

    void selectDevice(String devId);
}
