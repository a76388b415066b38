/*
 * Declares the cloud disk model's operations: update one sub-id property with a flag, load
 * properties, start or stop upload, and start recording.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

public interface ICameraCloudDiskModel {

    void updateSubIdProperty(DiskSubIdPropertyBean property, boolean octive);

    void loadProperties();

    void startUpload();

    void stopUpload();

    void startRecord();
}
