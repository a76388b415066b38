// Stands in for Cronet's experimental request: its builder takes the annotations that a finished
// report of the request would hand back.
package org.chromium.net;

import java.util.concurrent.Executor;

public final class ExperimentalUrlRequest {

    private ExperimentalUrlRequest() {
    }

    public static class Builder extends UrlRequest.Builder {

        Builder(String url, UrlRequest.Callback callback, Executor executor) {
            super(url, callback, executor);
        }

        /** No request finishes with a report here (there is no QUIC engine), so none carries it. */
        public Builder addRequestAnnotation(Object annotation) {
            return this;
        }
    }
}
