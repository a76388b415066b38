// Stands in for the device SDK's firmware upgrade handle of one device.
package com.tuya.smart.sdk.api;

public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);

    void setOtaListener(IOtaListener listener);

    /** Upgrades every firmware of the device that has a new version. */
    void startOta();

    void onDestroy();
}
