// Stands in for the cloud SDK's timing log of one API call: it logs the call's timings.
package com.tuya.smart.android.network.http;

import com.tuya.smart.android.common.utils.L;

import okhttp3.HttpUrl;

public class HttpEventListener {

    public static final Factory FACTORY = HttpEventListener::new;

    private final NetWorkStat stat;
    private long callAllTime;
    private long connectUseTime;
    private long tlsUseTime;
    private long dnsUseTime;

    public interface Factory {
        HttpEventListener create(NetWorkStat stat);
    }

    private HttpEventListener(NetWorkStat stat) {
        this.stat = stat;
    }

    public void setCallAllTime(long ms) {
        callAllTime = ms;
    }

    public void setConnectUseTime(long ms) {
        connectUseTime = ms;
    }

    public void setTlsUseTime(long ms) {
        tlsUseTime = ms;
    }

    public void setDnsUseTime(long ms) {
        dnsUseTime = ms;
    }

    public void onFailed(HttpUrl url, String message) {
        L.w("HttpEventListener", stat.api + " failed: " + url + " " + message);
    }

    public void recordLog(String event) {
        L.i("HttpEventListener", stat.api + " " + stat.apiVersion + " " + event + " all=" + callAllTime
                + " dns=" + dnsUseTime + " connect=" + connectUseTime + " tls=" + tlsUseTime);
    }
}
