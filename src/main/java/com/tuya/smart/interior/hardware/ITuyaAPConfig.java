/*
 * Three-call contract: startConfig with a Context and three strings, then ackUpdate, then
 * stopConfig.
 */
package com.tuya.smart.interior.hardware;

import android.content.Context;

public interface ITuyaAPConfig {
    void startConfig(Context context, String str, String str2, String str3);

    void ackUpdate(String str);

    void stopConfig();
}
