package com.tuya.smart.migration.view;

/**
 * Callbacks for the start of sub-device migration and for its failure.
 */
public interface ISubDeviceMigrationView{


    void onMigrationStart();

    void onMigrationError(String msg);
}
