package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.model.IPanelModel;

import unnamed.CruiseModeEnum;
import unnamed.CruiseTimeEnum;

/**
 * Cruise settings for the panel, stored per device id as set through setCruiseDeviceId.
 */
public interface ICameraCruiseModel extends IPanelModel {

    void setCruiseEnabled(boolean enabled);
    boolean isCruiseEnabled();
    void setCruiseSoundOn(boolean soundOn);
    boolean isCruiseSoundOn();
    boolean isCruisePaused();

    void setCruiseModel(CruiseModeEnum model);
    /**
     * Returns Object although the setter takes CruiseModeEnum, so callers must cast the value
     * they read back.
     */
    Object getCruiseModel();

    void setCruiseTime(CruiseTimeEnum time);
    /**
     * Returns Object although the setter takes CruiseTimeEnum, so callers must cast.
     */
    Object getCruiseTime();

    boolean isCruiseSupported();

    void setCruiseDeviceId(String deviceId);
    String getCruiseDeviceId();
}
