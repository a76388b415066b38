/*
 * Forwards analytics calls from web pages to a StatService, which is looked up once from the
 * service locator when the component is built. All four bridge methods follow the same pattern. A
 * missing service yields an error response with RESPONSE_JS_PLUGIN_INVALID. Otherwise the argument
 * is cast to an org.json JSONObject and its fields are passed on, and any exception turns the
 * reply into RESPONSE_ARGS_INVALID. The three track methods each read an "identifier" together
 * with "attributes" and "infos".
 */
package com.tuya.smart.jsbridge.apm.plugins;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.statapi.StatService;

import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.BaseJsComponent;
import unnamed.JsContext;
import unnamed.JsonUtils;

public class APMJSComponent extends BaseJsComponent {

    private StatService mStatService ;

    public APMJSComponent(JsContext context) {
        super(context);
        // May be null when no StatService is registered; every method checks this before use.
        mStatService =  (StatService) AppContextHolder.getServiceLocator().getService(StatService.class.getName());
    }

    @Override
    public String getName() {
        return "plugin.apm";
    }

    @JavascriptInterface
    public ResponseData event(Object jsonObject) {
        ResponseData responseData = new ResponseData();
        if (mStatService == null) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
            return responseData;
        }

        try {
            // Marked successful before the call. An exception below replaces the whole object, so
            // no reply is ever half successful.
            responseData.setSuccess(true);
            // A failed cast or a missing key throws here. For example, {"event":"tap"} without
            // "attributes" fails in getJSONObject and yields RESPONSE_ARGS_INVALID.
            JSONObject json = (JSONObject) jsonObject;
            mStatService.eventStat(json.getString("event"), JsonUtils.toMap(json.getJSONObject("attributes")));
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData beginTrack(Object jsonObject) {
        ResponseData responseData = new ResponseData();
        if (mStatService == null) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
            return responseData;
        }

        try {
            responseData.setSuccess(true);
            JSONObject json = (JSONObject) jsonObject;
            // All four keys are required, since getString and getJSONObject throw when a key is
            // absent.
            mStatService.beginEvent(json.getString("event"),
                    json.getString("identifier"),
                    JsonUtils.toMap(json.getJSONObject("attributes")),
                    JsonUtils.toMap(json.getJSONObject("infos")));
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData stashTrack(Object jsonObject) {
        ResponseData responseData = new ResponseData();
        if (mStatService == null) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
            return responseData;
        }

        try {
            responseData.setSuccess(true);
            JSONObject json = (JSONObject) jsonObject;
            // Unlike beginTrack, no "event" name is read; the call is addressed by "identifier"
            // alone.
            mStatService.trackEvent(json.getString("identifier"), JsonUtils.toMap(json.getJSONObject("attributes")),
                    JsonUtils.toMap(json.getJSONObject("infos")));
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData endTrack(Object jsonObject) {
        ResponseData responseData = new ResponseData();
        if (mStatService == null) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
            return responseData;
        }

        try {
            responseData.setSuccess(true);
            JSONObject json = (JSONObject) jsonObject;
            // Takes the same keys as stashTrack; any missing one makes the reply an ARGS_INVALID
            // error.
            mStatService.endEvent(json.getString("identifier"),
                    JsonUtils.toMap(json.getJSONObject("attributes")),
                    JsonUtils.toMap(json.getJSONObject("infos")));
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }
}
