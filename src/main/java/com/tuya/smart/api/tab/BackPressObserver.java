package com.tuya.smart.api.tab;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface BackPressObserver {
    /**
     * Called when the back button is pressed.
     *
     * @return true if an event is handled, otherwise false.
     */
    boolean onBackPressed();
}
