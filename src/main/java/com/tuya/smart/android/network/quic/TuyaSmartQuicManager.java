/*
 * Keeps one lazily built, process-wide Cronet engine and sends requests on it. The engine has QUIC
 * enabled, an in-memory cache, public-key pins, and host-resolver rules for the QUIC API host.
 * request copies the URL, headers, method and body from a TuyaQuicRequest. It tags the request
 * with a fresh RequestFinishedListener, registers that listener on the engine, and starts the
 * request. When the engine reports the request finished, the listener recognises its own tag,
 * unregisters itself, and turns Cronet metrics into timings and a success or failure record on an
 * HttpEventListener. Configuration is read once, when the engine is first built.
 */
package com.tuya.smart.android.network.quic;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.HttpEventListener;
import com.tuya.smart.android.network.http.NetWorkStat;
import com.tuya.smart.android.network.http.dns.TuyaOKHttpDNS;
import com.tuya.smart.android.network.http.pin.TuyaCertificatePinner;
import com.tuya.smart.android.network.quic.request.TuyaQuicRequest;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlRequest;

public class TuyaSmartQuicManager {

    /**
     * Double-checked locking singleton. The field is volatile so other threads see a fully
     * constructed instance.
     */
    public static volatile TuyaSmartQuicManager quicManager;
    /**
     * Shared by every request and set only by createCronetEngine. RequestFinishedListener and
     * request read this field directly, so getQuicEngine must have run first.
     */
    public static volatile ExperimentalCronetEngine cronetEngine;

    public static final String TAG = "Business Cronet Manager ";

    public static TuyaSmartQuicManager getInstance() {
        if (quicManager == null) {
            synchronized (TuyaSmartQuicManager.class) {
                if (quicManager == null) {
                    quicManager = new TuyaSmartQuicManager();
                }
            }
        }
        return quicManager;
    }

    public static ExperimentalCronetEngine getQuicEngine() {
        if (cronetEngine == null) {
            synchronized (TuyaSmartQuicManager.class) {
                if (cronetEngine == null) {
                    createCronetEngine();
                }
            }
        }
        return cronetEngine;
    }

    /**
     * Each call builds a new engine and overwrites cronetEngine. getQuicEngine calls it under the
     * class lock only while the field is still null.
     */
    public static void createCronetEngine() {
        Context context = TuyaSmartNetWork.getAppContext();
        ExperimentalCronetEngine.Builder builder = new ExperimentalCronetEngine.Builder(context);
        // The cache lives in memory and is capped at 10 * 1024 = 10240 bytes.
        builder.enableHttpCache(ExperimentalCronetEngine.Builder.HTTP_CACHE_IN_MEMORY, 10 * 1024)
                .enableQuic(true);
        TuyaCertificatePinner certificatePinner = new TuyaCertificatePinner();
        List<PublicKeyPinInfo> publicKeyPinInfoList = certificatePinner.createPublicKeyPins();
        // Adds each pin set from TuyaCertificatePinner; an empty list leaves the engine without
        // pinning.
        if (!publicKeyPinInfoList.isEmpty()) {
            for (PublicKeyPinInfo pinInfo : publicKeyPinInfoList) {
                builder.addPublicKeyPins(pinInfo.hostName,
                        pinInfo.pinsSha256,
                        pinInfo.includeSubdomains,
                        pinInfo.expirationDate);
            }
        }

        //设置dns
        try {
            // A missing or unparsable URL makes this block throw. The catch logs it, and the
            // engine is still built, just without the QUIC hint and resolver rules.
            String quicApiUrl = TuyaSmartNetWork.getQuicApiUrl();
            HttpUrl httpUrl = HttpUrl.parse(quicApiUrl);
            String host = httpUrl.host();
            //host:port:quic_port
            builder.addQuicHint(host, 443, 443);
            // Resolves the host through TuyaOKHttpDNS. The addresses are then forced into Cronet
            // as resolver rules, so Cronet's own DNS is not used for this host.
            List<InetAddress> lookup = TuyaOKHttpDNS.getInstance().lookup(host);

            if (lookup != null && !lookup.isEmpty()) {
                StringBuilder ruleBuilder = new StringBuilder();
                //"HostResolverRules":"MAP api.example 203.0.113.1,MAP api.example 203.0.113.2",
                for (InetAddress inetAddress : lookup) {
                    ruleBuilder.append("MAP ");
                    ruleBuilder.append(host);
                    ruleBuilder.append(" ");
                    ruleBuilder.append(inetAddress.getHostAddress());
                    ruleBuilder.append(",");
                }
                JSONObject resolverJsonObject = new JSONObject();
                resolverJsonObject.put("host_resolver_rules", ruleBuilder.toString());
                JSONObject experimentalJsonObject = new JSONObject();
                // Produces {"HostResolverRules":{"host_resolver_rules":"..."}}. A null or empty
                // lookup leaves the experimental options unset.
                experimentalJsonObject.put("HostResolverRules", resolverJsonObject);

                L.d(TAG, "experimentalOptions " + experimentalJsonObject);
                builder.setExperimentalOptions(experimentalJsonObject.toJSONString());
            }
        } catch (Exception e) {
            L.w(TAG, "cronet set dns error", e);
        }


        cronetEngine = builder.build();
    }

    /**
     * getQuicEngine builds the engine on first use. The callback and the upload provider both run
     * on the request's executor.
     */
    public void request(final TuyaQuicRequest quicRequest, UrlRequest.Callback callback) {
        Executor executor = quicRequest.getExecutor();
        ExperimentalUrlRequest.Builder builder = getQuicEngine()
                .newUrlRequestBuilder(quicRequest.getUrl(), callback, executor);
        if (quicRequest.getHeaders() != null && quicRequest.getHeaders().size() > 0) {
            Set<Map.Entry<String, String>> entrySet = quicRequest.getHeaders().entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        builder.setHttpMethod(quicRequest.getMethod());
        if (quicRequest.getUploadDataProvider() != null) {
            // Any request with a body gets a form-urlencoded Content-Type, added after the
            // caller's headers.
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            builder.setUploadDataProvider(quicRequest.getUploadDataProvider(), executor);
        }
        RequestFinishedListener finishedListener = new RequestFinishedListener(executor,
                quicRequest.getApiName(), quicRequest.getApiVersion());
        // The listener object itself is the annotation. onRequestFinished looks for itself among
        // the annotations to pick out its own request.
        builder.addRequestAnnotation(finishedListener);
        UrlRequest urlRequest = builder.build();


        // A new listener is registered per request and removes itself after the finished event
        // of its own request.
        cronetEngine.addRequestFinishedListener(finishedListener);
        urlRequest.start();
    }

    /**
     * Created once per request; it carries the API name and version into the NetWorkStat it
     * reports.
     */
    public static class RequestFinishedListener extends RequestFinishedInfo.Listener {

        public final String apiName;
        public final String apiVersion;

        public RequestFinishedListener(Executor executor, String apiName, String apiVersion) {
            super(executor);
            this.apiName = apiName;
            this.apiVersion = apiVersion;
        }

        @Override
        public void onRequestFinished(RequestFinishedInfo requestInfo) {
            Collection<Object> annotations = requestInfo.getAnnotations();
            // The engine passes every finished request to every registered listener. Listeners
            // whose annotation is absent return here without unregistering.
            if (annotations == null || !annotations.contains(this)) {
                return;
            }
            // Unregisters before the metrics work, so an exception below still leaves the listener
            // removed.
            cronetEngine.removeRequestFinishedListener(this);
            try {
                RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();
                Date requestStart = metrics.getRequestStart();
                Date dnsStart = metrics.getDnsStart();
                Date dnsEnd = metrics.getDnsEnd();

                Date connectStart = metrics.getConnectStart();
                Date connectEnd = metrics.getConnectEnd();
                Date sslStart = metrics.getSslStart();
                Date sslEnd = metrics.getSslEnd();

                Date sendingStart = metrics.getSendingStart();
                Date sendingEnd = metrics.getSendingEnd();
                Date pushStart = metrics.getPushStart();
                Date pushEnd = metrics.getPushEnd();
                Date responseStart = metrics.getResponseStart();
                Date requestEnd = metrics.getRequestEnd();

                Long ttfb = metrics.getTtfbMs();

                //Duration between request initiation and finish, including dequeued from executor queue,
                //resolving dns, connect, SSL handshake, sending request, and receiving response.
                //Not available if the request did not finish.
                Long totalTimeMs = metrics.getTotalTimeMs();

                Long sentByteCount = metrics.getSentByteCount();
                Long receivedByteCount = metrics.getReceivedByteCount();

                HttpUrl httpUrl = HttpUrl.parse(requestInfo.getUrl());

                NetWorkStat netWorkStat = new NetWorkStat.Builder().apiVersion(apiVersion).api(apiName).build();
                HttpEventListener eventListener = HttpEventListener.FACTORY.create(netWorkStat);
                // Cronet gives null for phases that did not happen, such as connect and SSL times
                // on a reused connection, so those timings are skipped.
                if (totalTimeMs != null) {
                    L.d(TAG, "totalTimeMs = " + totalTimeMs);
                    eventListener.setCallAllTime(totalTimeMs);
                }

                if (connectStart != null && connectEnd != null) {
                    // For example, a connect start at t=1000 ms and end at t=1045 ms records 45
                    // ms.
                    long connectUseTime = connectEnd.getTime() - connectStart.getTime();
                    L.d(TAG, "connectUseTime = " + connectUseTime);
                    eventListener.setConnectUseTime(connectUseTime);
                }

                if (sslStart != null && sslEnd != null) {
                    long tlsUseTime = sslEnd.getTime() - sslStart.getTime();
                    L.d(TAG, "tlsUseTime = " + tlsUseTime);
                    eventListener.setTlsUseTime(tlsUseTime);
                }

                if (dnsStart != null && dnsEnd != null) {
                    long dnsTime = dnsEnd.getTime() - dnsStart.getTime();
                    L.d(TAG, "dnsUseTime = " + dnsTime);
                    eventListener.setDnsUseTime(dnsTime);
                }

                // A canceled request matches neither branch, so only its timings are set and no
                // call-end or call-failed log is recorded.
                if (requestInfo.getFinishedReason() == RequestFinishedInfo.SUCCEEDED) {
                    L.i(TAG, "request finished, " + httpUrl);
                    eventListener.recordLog("callEnd");
                } else if (requestInfo.getFinishedReason() == RequestFinishedInfo.FAILED) {
                    // Falls back to "unknown" when Cronet supplies no exception.
                    String exceptionMessage = "unknown";
                    CronetException exception = requestInfo.getException();
                    if (exception != null) {
                        exceptionMessage = exception.getMessage();
                    }
                    L.w(TAG, "request finished, exceptionMessage = " + exceptionMessage + " " + httpUrl);
                    eventListener.onFailed(httpUrl, exceptionMessage);
                    eventListener.recordLog("callFailed");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Holds the arguments for one addPublicKeyPins call. Only hostName is set by the constructor,
     * so the pins, subdomain flag and expiry date must be filled in before createCronetEngine uses
     * them.
     */
    public static class PublicKeyPinInfo {

        /**
         * The host name whose certificate chain the pins are valid for.
         */
        public String hostName;

        /**
         * A set of SHA-256 pin hashes.
         */
        public Set<byte[]> pinsSha256;

        /**
         * Whether pinning should be applied to subdomains of {@link #hostName}.
         */
        public boolean includeSubdomains;

        /**
         * When the pins expire.
         */
        public Date expirationDate;

        public PublicKeyPinInfo(String hostName) {
            this.hostName = hostName;
        }
    }
}
