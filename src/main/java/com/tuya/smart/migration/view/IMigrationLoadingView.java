package com.tuya.smart.migration.view;

/**
 * Shows a progress message, optionally with an extra detail string.
 */
public interface IMigrationLoadingView {

    void showLoading(String msg);

    void showLoadingDetail(String msg, String extra);

}
