// Stands in for Cronet's experimental request: its builder takes the annotations that the finished
// report of the request hands back.
package org.chromium.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;

public class ExperimentalUrlRequest extends UrlRequest {

    final Collection<Object> annotations;

    ExperimentalUrlRequest(String url, Callback callback, Executor executor, Collection<Object> annotations) {
        super(url, callback, executor);
        this.annotations = annotations;
    }

    public static class Builder extends UrlRequest.Builder {

        private final Collection<Object> annotations = new ArrayList<>();

        Builder(String url, Callback callback, Executor executor) {
            super(url, callback, executor);
        }

        @Override
        public Builder addHeader(String name, String value) {
            return this;
        }

        @Override
        public Builder setHttpMethod(String method) {
            return this;
        }

        @Override
        public Builder setUploadDataProvider(UploadDataProvider body, Executor executor) {
            return this;
        }

        public Builder addRequestAnnotation(Object annotation) {
            annotations.add(annotation);
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return new ExperimentalUrlRequest(url, callback, executor, annotations);
        }
    }
}
