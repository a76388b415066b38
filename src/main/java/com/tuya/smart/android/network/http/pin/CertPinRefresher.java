/*
 * Fetches a pin list from a fixed HTTPS endpoint on one background thread and stores the raw JSON
 * in the cache read by the sibling pinner class. It then swaps the shared OkHttpClient for a copy
 * that carries the resulting CertificatePinner, and rebuilds the Cronet engine. refreshCerts is
 * the only public entry point. It gates work through two static fields, a success flag and an
 * attempt counter, so once three attempts have been queued or one has succeeded, further calls
 * return at once. Each outcome is reported to the logging plugin when one is registered.
 */
package com.tuya.smart.android.network.http.pin;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.bean.TuyaCersBean;
import com.tuya.smart.android.network.quic.TuyaSmartQuicManager;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CertificatePinner;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 从服务端拉取证书锁定信息，成功后缓存并重建带证书锁定的 OkHttpClient
 */
public class CertPinRefresher {

    public static final String    TAG                    = "CertPinRefresher";
    public static final String    URL_IOT_CERT_QUERY     = "https://h1.cert-query.example/v1/certs_query";
    /**
     * One worker thread means queued refreshes run strictly in order, never in parallel. It also
     * keeps the blocking network call in requestCerts off the caller's thread.
     */
    public static ExecutorService executor               = Executors.newFixedThreadPool(1);
    public static volatile CertPinRefresher instance;
    /**
     * Set only in the success callback; once true, refreshCerts returns without requesting again.
     */
    public        static volatile boolean refreshedCerts;
    /**
     * Counts attempts, not failures: it is bumped when a request is queued, before its result is
     * known.
     */
    public static volatile short requestCertsCount;
    public static final short MAX_REQUEST_TIMES = 3;

    public static CertPinRefresher getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            //同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）
            synchronized (CertPinRefresher.class) {
                //未初始化，则初始instance变量
                if (instance == null) {
                    instance = new CertPinRefresher();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks on a synchronous call, so it must run on the executor thread. Success is reported
     * only when the body parses to a non-empty list, and it is the raw text, not the parsed list,
     * that gets cached. A missing body reports the HTTP status message, and an IOException reports
     * its message.
     */
    private void requestCerts(final IResultCallback callBack) {
        L.d(TAG, "requestCerts");
        //get请求
        Request request = new Request.Builder().get().url(URL_IOT_CERT_QUERY).build();
        try {
            // Uses whichever shared client is current at the moment the task runs.
            Response response = TuyaSmartNetWork.getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            if (body == null) {
                String message = response.message();
                callBack.onError(message);
                return;
            }
            String result = body.string();
            L.d(TAG, "refreshCerts onResponse: " + result);
            if (result.isEmpty()) {
                callBack.onError("certs is empty!");
                return;
            }
            // stringToList yields an empty list for unparseable text, so a malformed body ends in
            // the parse-failure branch rather than throwing.
            List<TuyaCersBean> currentCersBeanList = TuyaCertificatePinner.stringToList(result, TuyaCersBean.class);
            if (currentCersBeanList != null && currentCersBeanList.size() != 0) {
                TuyaCertificatePinner.saveCersToCache(result);
                callBack.onSuccess();
            } else {
                callBack.onError("parse to CersBeanList fail!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onError(e.getMessage());
        }
    }

    /**
     * 上报 ssl_pinning 统计事件
     * type 5: 刷新证书成功 6: 刷新证书失败
     */
    private void statRefreshCerts(int type) {
        // With no log plugin registered, the event is silently dropped.
        ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);
        if (logPlugin != null) {
            try {
                Map<String, Object> data = new HashMap<>();
                data.put("type", type);
                logPlugin.temporaryEvent("3a8f49d5860fcb92b0d4e5bf4c3cb574", "ssl_pinning", data,
                        30, new ITemporaryCallBack() {
                            @Override
                            public List<Map<String, Object>> onHandler(String traceIds, String eveId,
                                                                       List<Map<String, Object>> mapList) {
                                // Wraps the batched event maps as a single-element list whose one
                                // entry holds them under the "datas" key.
                                List<Map<String, Object>> reqLogWrapper = new ArrayList<>();
                                Map<String, Object> item = new HashMap<>();
                                item.put("datas", mapList);
                                reqLogWrapper.add(item);
                                return reqLogWrapper;
                            }
                        });
                L.d(TAG, "stat TY_LOG_EVENT_DNS_FAILURE");
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * synchronized makes the check and increment of requestCertsCount atomic across callers. With
     * MAX_REQUEST_TIMES = 3, a fourth call returns even while earlier attempts are still pending
     * on the executor.
     */
    public synchronized void refreshCerts() {
        if (refreshedCerts) {
            L.d(TAG, "refreshCerts refreshed Certs");
            return;
        } else {
            if (!refreshedCerts && requestCertsCount >= MAX_REQUEST_TIMES) {
                L.d(TAG, "refreshCerts have not refreshed Certs,but requestCertsCount is more than MAX_REQUEST_TIMES times");
                return;
            }
        }
        requestCertsCount++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                requestCerts(new IResultCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        statRefreshCerts(6);
                        L.e(TAG, "getCertsFailure : " + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        statRefreshCerts(5);
                        refreshedCerts = true;
                        // createPinner reads the cache first, so it sees the list requestCerts
                        // just saved. If every domain there has a cert within three days of
                        // expiry, it returns null and the client keeps its old pinner.
                        TuyaCertificatePinner certificatePinner = new TuyaCertificatePinner();
                        CertificatePinner pinner = certificatePinner.createPinner();
                        if (pinner != null) {
                            L.d(TAG, "builder.certificatePinner");
                            TuyaSmartNetWork.setOkHttpClient(TuyaSmartNetWork.getOkHttpClient()
                                    .newBuilder()
                                    .certificatePinner(pinner)
                                    .build());
                            TuyaSmartQuicManager.createCronetEngine();
                        } else {
                            L.i(TAG, "builder do not set certificatePinner!");
                        }
                    }
                });
            }
        });
    }

    /**
     * requestCerts invokes at most one of these per run, always on the executor thread.
     */
    public interface IResultCallback {
        void onError(String errorMsg);

        void onSuccess();
    }


}
