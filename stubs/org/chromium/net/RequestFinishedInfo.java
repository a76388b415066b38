// Stands in for Cronet's report of a finished request and its timings.
package org.chromium.net;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {

    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;

    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract Metrics getMetrics();

    public abstract int getFinishedReason();

    public abstract CronetException getException();

    public abstract static class Listener {

        public Listener(Executor executor) {
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);
    }

    public abstract static class Metrics {

        public abstract Date getRequestStart();

        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getPushStart();

        public abstract Date getPushEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        public abstract Long getTtfbMs();

        public abstract Long getTotalTimeMs();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();
    }
}
