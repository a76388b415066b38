// Stands in for Cronet's engine: it keeps the finished-request listeners; the QUIC transport itself
// is native and absent here.
package org.chromium.net;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class ExperimentalCronetEngine {

    private final List<RequestFinishedInfo.Listener> listeners = new CopyOnWriteArrayList<>();

    private ExperimentalCronetEngine(Builder builder) {
    }

    public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new ExperimentalUrlRequest.Builder(url, callback, executor);
    }

    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.add(listener);
    }

    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        listeners.remove(listener);
    }

    public static class Builder {

        public static final int HTTP_CACHE_IN_MEMORY = 1;

        public Builder(Context context) {
        }

        public Builder enableHttpCache(int mode, long maxSize) {
            return this;
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public Builder addPublicKeyPins(String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains, Date expirationDate) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public Builder setExperimentalOptions(String options) {
            return this;
        }

        public ExperimentalCronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
