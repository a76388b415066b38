/*
 * Service contract for supplying the camera's React Native package and testing whether a device id
 * is supported.
 */
package com.tuya.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;

import unnamed.BaseService;

public abstract class CameraRCTPackageCallerService extends BaseService {

    public abstract ReactPackage createReactPackage();

    public abstract boolean isSupportedDevice(String devId);
}
