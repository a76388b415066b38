package com.tuya.smart.quiclib.callback;

/**
 * Hears how a QUIC connection goes: connected (with its serial number), failed, or closed.
 */
public interface OnQuicConnectionCallback {

    void onConnectionSuccess(String serialNo);

    void onConnectionFailed(int code, String failedReason);

    void onConnectionClosed(int as, int errCode, String cause);
}
