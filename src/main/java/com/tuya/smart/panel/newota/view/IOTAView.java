package com.tuya.smart.panel.newota.view;

/**
 * What follows a firmware upgrade.
 */
public interface IOTAView {

    /**
     * Told of each change of the upgrade: status 2 while it runs (with its progress), 3 when it
     * succeeded, 4 when it failed (with the error code and text).
     */
    interface IOTAControlModel {
        void onStatusChanged(int status, int progress, String code, Object extra);
    }
}
