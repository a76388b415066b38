// Stands in for Cronet's request. No QUIC engine runs on this host, so a started request fails.
package org.chromium.net;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class UrlRequest {

    private final String url;
    private final Callback callback;
    private final Executor executor;

    UrlRequest(String url, Callback callback, Executor executor) {
        this.url = url;
        this.callback = callback;
        this.executor = executor;
    }

    public void start() {
        executor.execute(() -> callback.onFailed(this, null, new CronetException("no QUIC engine for " + url, null) {
        }));
    }

    /** Nothing is received here, so there is no redirect to follow. */
    public void followRedirect() {
    }

    /** Nothing is received here, so there is nothing to read. */
    public void read(ByteBuffer buffer) {
    }

    public abstract static class Callback {

        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl);

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info);

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer);

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);
    }

    public static class Builder {

        private final String url;
        private final Callback callback;
        private final Executor executor;

        Builder(String url, Callback callback, Executor executor) {
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        public Builder addHeader(String name, String value) {
            return this;
        }

        public Builder setHttpMethod(String method) {
            return this;
        }

        public Builder setUploadDataProvider(UploadDataProvider body, Executor executor) {
            return this;
        }

        public UrlRequest build() {
            return new UrlRequest(url, callback, executor);
        }
    }
}
