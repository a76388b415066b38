/*
 * Sends API requests over QUIC through a Cronet engine, either asynchronously with a callback or
 * synchronously through an HttpURLConnection opened on that engine. Both paths build a POST from
 * the request URL, the shared request headers and the body from Business.getRequestData, and both
 * hand the request to the OkHttp path when the QUIC attempt fails. The synchronous path also reads
 * the response, decrypts it when needed and parses it into a BusinessResult. It keeps a
 * request-finished listener on the shared engine only for the length of the call.
 */
package com.tuya.smart.android.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.quic.SimpleUrlRequestCallback;
import com.tuya.smart.android.network.quic.TuyaSmartQuicManager;
import com.tuya.smart.android.network.quic.request.TuyaQuicRequest;
import com.tuya.smart.android.network.quic.request.TuyaQuicRequestBuilder;
import com.tuya.smart.android.network.util.ParseHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.UploadDataProviders;

public class QuicBusiness {


    public static final String TAG = "QuicBusiness";


    /**
     * Logs the URL, post data and URL params as JSON at debug level, and swallows any
     * serialization exception so that logging cannot stop the request.
     */
    public static void businessLog(TuyaApiParams apiParams) {
        try {
            L.d(TAG, "\nRequestUrl: " + apiParams.getRequestUrl()
                    + "\nPostData: " + JSON.toJSONString(apiParams.getPostData())
                    + "\napiParams: " + JSON.toJSONString(apiParams.getUrlParams()));
        } catch (Exception e) {

        }
    }

    /**
     * 异步请求
     */
    public static <T> void requestByCronet(TuyaApiParams apiParams, Executor executor, final Business.RequestTask<T> task) {
        try {
            L.i(TAG, "requestByCronet");
            String requestUrl = apiParams.getRequestUrl();
            businessLog(apiParams);
            L.d(TAG, "quic request url = " + requestUrl);

            String apiName = apiParams.getApiName();
            String apiVersion = apiParams.getApiVersion();

            L.d(TAG, requestUrl);
            // The start time goes to SimpleUrlRequestCallback together with the task, which
            // receives the outcome.
            long startTimeMillis = System.currentTimeMillis();
            L.i(TAG, "quic quicRequest start: " + requestUrl);

            TuyaQuicRequestBuilder.Builder builder = new TuyaQuicRequest.TuyaQuicRequestBuilderImpl()
                    .setHttpExecutor(executor)
                    .setUrl(requestUrl)
                    .setApiVersion(apiVersion)
                    .setApiName(apiName)
                    .setHttpHeaders(TuyaSmartNetWork.getRequestHeaders());

            builder.setHttpMethod("POST");
            byte[] postData = Business.getRequestData(apiParams);
            // The encoded request bytes become the upload body of a fixed POST request.
            builder.setHttpPostBody(UploadDataProviders.create(postData));
            TuyaQuicRequest request = builder.build();

            // Dispatch returns at once, and the callback delivers the result to the task later.
            TuyaSmartQuicManager.getInstance().request(request, new SimpleUrlRequestCallback(startTimeMillis, task));
        } catch (Exception e) {
            e.printStackTrace();
            L.w(TAG, "requestByCronet: " + e);
            // Any exception while building or dispatching the request sends the task down the
            // OkHttp path, so the caller still gets an answer.
            task.downgradeToOkhttp();
        }
    }

    /**
     * Returns a result carrying the parsed object on success, failure code "107" if decryption
     * fails and "102" if the JSON is invalid. An empty body, an unsuccessful business response and
     * any other exception all fall back to syncDowngradeToOkhttp.
     */
    public static <T> BusinessResult<T> syncRequestByCronet(TuyaApiParams apiParams, Executor executor, Class<T> classz, Business business) {
        L.i(TAG, "syncRequestByCronet");
        BusinessResult<T> bizResult = new BusinessResult<>();
        String apiName = apiParams.getApiName();
        bizResult.setApiName(apiName);
        HttpURLConnection connection = null;
        ExperimentalCronetEngine quicEngine = null;
        TuyaSmartQuicManager.RequestFinishedListener finishedListener = null;
        try {
            String requestUrl = apiParams.getRequestUrl();
            L.d(TAG, "quic sync request url = " + requestUrl);

            quicEngine = TuyaSmartQuicManager.getQuicEngine();
            // The listener goes onto the shared engine, and the finally block removes it so that
            // listeners do not pile up across calls.
            finishedListener = new TuyaSmartQuicManager.RequestFinishedListener(executor,apiName,apiParams.getApiVersion());
            quicEngine.addRequestFinishedListener(finishedListener);
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) quicEngine.openConnection(url);

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            byte[] postData = Business.getRequestData(apiParams);
            Map<String, String> headers = TuyaSmartNetWork.getRequestHeaders();

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // The exact body length has to be set before connect(), and the stream must then
            // receive exactly postData.length bytes.
            connection.setFixedLengthStreamingMode(postData.length);
            connection.connect();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            BufferedOutputStream bos = new BufferedOutputStream(dos);
            bos.write(postData);
            bos.flush();
            // Closing the buffered stream also closes the wrapped connection output stream, which
            // completes the upload.
            bos.close();

            int responseCode = connection.getResponseCode();
            StringBuffer builder = new StringBuffer();
            BufferedReader reader = null;
            // Only a 200 response is read. Any other code, say 502, is logged and leaves the
            // buffer empty, which leads to the OkHttp fallback below.
            if (responseCode == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // The platform line separator is appended after every line, so the body always
                    // ends with one.
                    builder.append(System.getProperty("line.separator"));
                }
            } else {
                L.w(TAG, "responseCode = " + responseCode + "\nresponseMessage = " + connection.getResponseMessage());
            }
            if (reader != null) {
                reader.close();
            }

            String body = builder.toString();
            if (TextUtils.isEmpty(body)) {
                L.w(TAG, "responseBody is null");
                return business.syncDowngradeToOkhttp(apiParams, classz);
            }

            L.d(TAG, "apiName: " + apiName + "  body: " + body);

            // 解密
            if ("0.0.2".equals(apiParams.getEtVersion())) {
                // The body is decrypted only for encryption version "0.0.2", and any other version
                // is parsed as received.
                try {
                    body = business.decryptResponse(apiParams, body);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.w(TAG, "decrypt error: " + e.toString());
                    return business.onFailureResponse(bizResult, "107", e.getMessage());
                }
            }
            L.logJson(TAG, body);
            // A malformed body throws JSONException, which is caught below and reported as "102"
            // rather than downgraded.
            BusinessResponse bizResponse = JSONObject.parseObject(body, BusinessResponse.class);
            if (bizResponse.isSuccess()) {
                T t = (T) ParseHelper.parser(bizResponse, classz, null);
                // A null parse result leaves the result object unset, but the raw response is
                // still attached.
                if (t != null) {
                    bizResult.setBizResult(t);
                }
                bizResult.setBizResponse(bizResponse);
                return bizResult;
            }

            // A response that parses but reports failure is retried over OkHttp instead of being
            // returned to the caller.
            return business.syncDowngradeToOkhttp(apiParams, classz);
        } catch (JSONException e) {
            return business.onFailureResponse(bizResult, "102", "json error");
        } catch (IOException e) {
            e.printStackTrace();
            L.w(TAG, "syncRequestByCronet :" + e.toString());
            return business.syncDowngradeToOkhttp(apiParams, classz);
        } catch (Exception e) {
            L.w(TAG, "syncRequestByCronet :" + e.toString());
            e.printStackTrace();
            return business.syncDowngradeToOkhttp(apiParams, classz);
        } finally {
            // Runs on every exit, including the early returns, so the connection is always
            // released.
            if (null != connection) {
                connection.disconnect();
            }
            if (null != quicEngine && null != finishedListener) {
                quicEngine.removeRequestFinishedListener(finishedListener);
            }
        }
    }


}
