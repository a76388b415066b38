/*
 * Contract for a camera panel's model: resume, pause and destroy hooks. It also answers queries
 * for device id, name, UUID, SDK provider, and the share, online, connection and camera-init
 * states.
 */
package com.tuya.smart.camera.base.model;

public interface IPanelModel {

    void onResume();

    void onPause();

    void onDestroy();

    int getSdkProvider();

    boolean isInitCamera();

    String getDevId();

    boolean isShare();

    boolean inOnline();

    boolean isConnect();

    String getDeviceName();

    String getUUID();
}
