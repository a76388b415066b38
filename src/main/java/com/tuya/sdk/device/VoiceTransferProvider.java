package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;

/** The voice transfer channel of the device plug-in. */
final class VoiceTransferProvider implements ITuyaVoiceTransfer {

    private static VoiceTransferProvider instance;

    private VoiceTransferProvider() {
    }

    static synchronized VoiceTransferProvider getInstance() {
        if (instance == null) {
            instance = new VoiceTransferProvider();
        }
        return instance;
    }
}
