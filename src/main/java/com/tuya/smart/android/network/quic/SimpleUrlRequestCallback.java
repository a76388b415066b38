/*
 * Collects a Cronet response body in memory and reports the outcome to a SimpleResponseCallback.
 * It calls handlingResponse for a 200 with a non-empty body, failed when the request fails while
 * the device is offline, and downgradeToOkhttp in every other case so the caller can retry through
 * OkHttp. Cronet drives the sequence: onResponseStarted issues the first read, each
 * onReadCompleted appends its chunk and reads again into the same buffer, and onSucceeded or
 * onFailed ends the request.
 */
package com.tuya.smart.android.network.quic;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

import okhttp3.HttpUrl;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class SimpleUrlRequestCallback extends UrlRequest.Callback {

    public static final String TAG = "Business QUIC SimpleUrlRequestCallback : ";

    /**
     * Holds the whole body. It is turned into text only in onSucceeded, using the platform default
     * charset.
     */
    public ByteArrayOutputStream mBytesReceived;
    public WritableByteChannel mReceiveChannel;
    public long mRequestStartTime;

    public SimpleResponseCallback callback;

    public SimpleUrlRequestCallback(long startTime, SimpleResponseCallback callback) {
        this.mBytesReceived = new ByteArrayOutputStream();
        // Wraps mBytesReceived in a channel so each ByteBuffer chunk can be written to it
        // directly.
        this.mReceiveChannel = Channels.newChannel(mBytesReceived);
        this.mRequestStartTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        // Allocates one 32 KiB direct buffer per response, and every later read reuses it.
        request.read(ByteBuffer.allocateDirect(32 * 1024));
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        // Cronet leaves the position at the end of the new data. flip makes only those bytes
        // readable, and clear resets the buffer before the next read. A failed write is only
        // logged, so that chunk is missing from the body.
        byteBuffer.flip();

        try {
            mReceiveChannel.write(byteBuffer);
        } catch (IOException e) {
            L.e(TAG, "IOException during ByteBuffer read. Details: " + e);
        }

        byteBuffer.clear();
        request.read(byteBuffer);
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        String receivedData = mBytesReceived.toString();
        String url = info.getUrl();
        int statusCode = info.getHttpStatusCode();
        L.d(TAG, "ReceivedData = " + receivedData);
        L.d(TAG, "RequestUrl = " + url + " (" + statusCode + ")" + "; RequestTime = " + (System.currentTimeMillis() - mRequestStartTime));
        // Any status other than 200 (for example 500 or 204) goes to OkHttp, and handlingResponse
        // is not called.
        if (statusCode != 200) {
            downgradeToOkhttp();
            return;
        }
        if (TextUtils.isEmpty(receivedData)) {
            downgradeToOkhttp();
            return;
        }

        try {
            // An exception thrown while parsing or by handlingResponse itself also triggers the
            // downgrade.
            HttpUrl httpUrl = HttpUrl.parse(url);
            callback.handlingResponse(statusCode, receivedData, httpUrl);
        } catch (Exception e) {
            L.w(TAG, "cronet handling response error: ", e);
            downgradeToOkhttp();
        }
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        L.d(TAG, "****** onFailed, error is: " + error.getMessage());
        try {
            String requestUrl = info.getUrl();
            final HttpUrl httpUrl = HttpUrl.parse(requestUrl);
            if (httpUrl != null) {
                // Reports only the host when the URL parses; otherwise the full URL string is
                // reported.
                requestUrl = httpUrl.host();
            }
            // Only an offline failure is reported through failed. Online failures, and exceptions
            // in this block, fall through to the downgrade.
            if (!NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())) {
                callback.failed(error.getMessage(), requestUrl);
                return;
            }
        } catch (Exception e) {
            L.w(TAG, e.toString());
        }
        downgradeToOkhttp();
    }

    private void downgradeToOkhttp() {
        // 更换路线
        callback.downgradeToOkhttp();
    }
}
