package com.tuya.smart.quiclib.callback;

/**
 * Gets the bytes that arrive on a QUIC connection.
 */
public interface OnQuicDataRecvCallback {

    void onQuicDataRecv(byte[] bytes);
}
