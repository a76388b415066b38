/*
 * Exposes a single getter for the common timer handle.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaCommonTimer;

public interface ITuyaTimerPlugin {
    ITuyaCommonTimer getTimerInstance();
}
