/*
 * Gives web pages a small persistent key-value store under "plugin.kv", backed by PreferencesUtil.
 * Every key is stored with PREFIX_KV in front, so the page key "theme" is saved as "hybridtheme".
 * set takes an org.json JSONObject with "k" and "v", while get and remove take a bare String key.
 * Each call answers synchronously.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseJsComponent;
import unnamed.JsContext;

/**
 * KeyValue
 */
public class KVJSComponent extends BaseJsComponent {
    /**
     * All three methods join this prefix to the key. Changing it would leave values saved under
     * the old prefix unreachable.
     */
    public static final String PREFIX_KV = "hybrid";

    public KVJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.kv";
    }

    @JavascriptInterface
    public ResponseData set(Object params) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // The cast expects the bridge to deliver a JSONObject. getString throws JSONException when
        // "k" or "v" is missing, and the catch below reports that as invalid arguments.
        JSONObject param = (JSONObject) params;
        try {
            String key = param.getString("k");
            String value = param.getString("v");
            // An empty key or value is rejected, so an empty string is never stored; remove is the
            // way to clear an entry.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                PreferencesUtil.set(PREFIX_KV + key, value);
            } else {
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            }
        } catch (JSONException e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData get(Object key) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // Keys that are not Strings, such as numbers, are rejected instead of being converted.
        if (key instanceof String && !TextUtils.isEmpty(key.toString())) {
            // set refuses empty values, so an empty result here means no entry exists for the key.
            responseData.setData(PreferencesUtil.getString(PREFIX_KV + key.toString(), ""));
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData remove(Object key) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (key instanceof String && !TextUtils.isEmpty(key.toString())) {
            // There is no check that the key existed, so removing an absent key still answers with
            // success.
            PreferencesUtil.remove(PREFIX_KV + key.toString());
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }
}
