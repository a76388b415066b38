package com.tuya.smart.migration.view;

/**
 * Shows the migration state and the images of the source and target gateways.
 */
public interface IMigrationLoadingView {

    void showState(String transferStatus);

    void showDeviceImages(String sourceUrl, String targetUrl);

}
