/*
 * Declares the callbacks an edit screen for saved cloud-platform points receives: an error, the
 * start of editing, and the point list to show.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;

import java.util.List;

public interface ICameraCloudPlatformCollectionEditView {
    void onEditError(CameraCloudPlatformError error);

    void onEditStarted();

    /**
     * 显示点列表
     */
    void showEditPoints(List<CloudPlatformPointsBean> points);
}
