package com.tuya.smart.android.network.quic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class SimpleUrlRequestCallbackTest {

    private final List<String> outcomes = new ArrayList<>();
    private final SimpleUrlRequestCallback callback = new SimpleUrlRequestCallback(0, new SimpleResponseCallback() {
        @Override
        public void handlingResponse(int statusCode, String body, HttpUrl url) {
            outcomes.add(statusCode + " " + body);
        }

        @Override
        public void failed(String errorMessage, String host) {
            outcomes.add("failed " + host);
        }

        @Override
        public void downgradeToOkhttp() {
            outcomes.add("okhttp");
        }
    });
    private final UrlRequest request = new ExperimentalCronetEngine.Builder(RuntimeEnvironment.getApplication()).build()
            .newUrlRequestBuilder("https://a1.example.com/api", callback, Runnable::run).build();

    @Test
    public void aReadBodyIsHandledAndAnErrorStatusFallsBackToOkHttp() {
        ByteBuffer buffer = ByteBuffer.allocate(64).put("{\"success\":true}".getBytes(StandardCharsets.UTF_8));
        callback.onReadCompleted(request, info(200), buffer);
        callback.onSucceeded(request, info(200));
        callback.onSucceeded(request, info(500));

        assertEquals(List.of("200 {\"success\":true}", "okhttp"), outcomes);
    }

    @Test
    public void aFailureWhileOfflineIsReportedWithTheHost() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        callback.onFailed(request, info(0), new CronetException("timed out", null) { });

        assertEquals(List.of("failed a1.example.com"), outcomes);
    }

    private static UrlResponseInfo info(int status) {
        return new UrlResponseInfo() {
            @Override
            public String getUrl() {
                return "https://a1.example.com/api";
            }

            @Override
            public int getHttpStatusCode() {
                return status;
            }
        };
    }
}
