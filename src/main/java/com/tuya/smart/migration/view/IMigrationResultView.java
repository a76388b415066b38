/*
 * Shows the outcome of a migration with a message.
 */
package com.tuya.smart.migration.view;

public interface IMigrationResultView {

    void showSuccess(String msg);

    void showFailure(String msg);

}
