// Stands in for Cronet's request. No QUIC engine runs on this host, so a started request fails.
package org.chromium.net;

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

    public abstract static class Callback {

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
