package com.tuya.smart.migration.view;

/**
 * Offers taking the code from a device, and fills in a code.
 */
public interface ISubDeviceMigrationView{


    void showGetCodeButton();

    void setCode(String unionId);
}
