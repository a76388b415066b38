package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;

/** The single-device transfer channel of the device plug-in. */
final class TransferProvider implements ITuyaSingleTransfer {

    private static TransferProvider instance;

    private TransferProvider() {
    }

    static synchronized TransferProvider getInstance() {
        if (instance == null) {
            instance = new TransferProvider();
        }
        return instance;
    }
}
