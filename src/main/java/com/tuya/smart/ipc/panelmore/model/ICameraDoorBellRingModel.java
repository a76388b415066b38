/*
 * Declares a model that reports a ring duration and accepts a CameraRingConfig.
 */
package com.tuya.smart.ipc.panelmore.model;

import unnamed.CameraRingConfig;

public interface ICameraDoorBellRingModel extends IPanelMoreModel{

    int getRingDuration();

    void setRingConfig(CameraRingConfig config);
}
