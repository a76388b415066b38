package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.model.IPanelModel;

import unnamed.CameraCruiseMode;
import unnamed.CameraCruiseTime;

/**
 * Cruise settings for the panel, stored per device id as set through setCruiseDeviceId.
 */
public interface ICameraCruiseModel extends IPanelModel {

    void setCruiseEnabled(boolean enabled);
    boolean isCruiseEnabled();
    void setCruiseSoundOn(boolean soundOn);
    boolean isCruiseSoundOn();
    boolean isCruisePaused();

    void setCruiseModel(CameraCruiseMode model);
    /**
     * Returns Object although the setter takes CameraCruiseMode, so callers must cast the value
     * they read back.
     */
    Object getCruiseModel();

    void setCruiseTime(CameraCruiseTime time);
    /**
     * Returns Object although the setter takes CameraCruiseTime, so callers must cast.
     */
    Object getCruiseTime();

    boolean isCruiseSupported();

    void setCruiseDeviceId(String deviceId);
    String getCruiseDeviceId();
}
