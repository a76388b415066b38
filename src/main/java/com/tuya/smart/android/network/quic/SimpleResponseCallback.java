package com.tuya.smart.android.network.quic;

import okhttp3.HttpUrl;

/**
 * Where a QUIC API call's outcome goes: the response, a failure while offline, or the fallback
 * to OkHttp.
 */
public interface SimpleResponseCallback {

    void handlingResponse(int statusCode, String body, HttpUrl url);

    void failed(String errorMessage, String host);

    void downgradeToOkhttp();
}
