// Stands in for the BLE SDK's reader of a device's answer to the force unbind: one packet
// decrypted with the auth key.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.packet.bean.Ret;

public class UnbindResponseParser {

    private byte[] authKey;

    public void setAuthKey(byte[] authKey) {
        this.authKey = authKey;
    }

    /** The answer, or null while no auth key is set. */
    public Ret parse(byte[] data) {
        if (authKey == null) {
            return null;
        }
        Ret ret = new Ret();
        ret.raw = data;
        ret.parse(authKey);
        return ret;
    }
}
