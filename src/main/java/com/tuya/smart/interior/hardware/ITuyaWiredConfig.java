/*
 * Two-call contract: startConfig with a Context, a token and a password, then stopConfig.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

public interface ITuyaWiredConfig {
    void startConfig(Context context, String token, String password);

    void stopConfig();
}
