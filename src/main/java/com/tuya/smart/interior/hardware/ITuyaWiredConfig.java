package com.tuya.smart.interior.hardware;

import android.content.Context;

public interface ITuyaWiredConfig {
    void startConfig(Context context, String str, String str2);

    void stopConfig();
}
