/*
 * Updates or resets a countdown value and shows a successful change.
 */
package com.tuya.smart.login.base.view;

public interface IChangePhoneEmailNumberView {

    void updateCountdown(int countdown);

    void resetCountdown();

    void showChangeSuccess();
}
