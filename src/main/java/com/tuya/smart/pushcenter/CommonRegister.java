/*
 * Push spec for the "common" message type, which returns display type 1 to AbstractPushSpec. The
 * constructor logs a line under the tag PUSH-CommonRegister each time an instance is created.
 */
package com.tuya.smart.pushcenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;

/**
 * Registers the "common" message type.
 */
public class CommonRegister extends AbstractPushSpec {


    public static final String TAG = "PUSH-CommonRegister";

    public CommonRegister() {
        L.i(TAG, "CommonRegister");
    }

    public static final String MSG_TYPE = "common";

    @Override
    public int setDisplayType() {
        return 1;
    }

    @Override
    public String setMessageType() {
        return MSG_TYPE;
    }
}
