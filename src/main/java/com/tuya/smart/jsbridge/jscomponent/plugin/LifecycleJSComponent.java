/*
 * Relays page visibility to JavaScript under "plugin.lifecycle". The constructor registers this
 * component as a lifecycle listener on the JsContext. onShow and onHide store a CompletionHandler,
 * and later host callbacks push progress data through it: onHostResume for show and onHostStop for
 * hide. If the container is already in the matching state when a handler is registered, it is also
 * answered once right away. The "initial" flag is read from a separate lifecycle status component
 * through isFirstInitial.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseJsComponent;
import unnamed.R;
import unnamed.ErrorResponseHelper;
import unnamed.JsContext;
import unnamed.LifecycleState;
import unnamed.ResponseHelper;

public class LifecycleJSComponent extends BaseJsComponent implements LifecycleEventListener {

    /**
     * Only the latest handler of each kind is kept, so a second onShow or onHide call replaces the
     * earlier one.
     */
    private CompletionHandler mOnHideHandler;
    private CompletionHandler mOnShowHandler;

    public LifecycleJSComponent(JsContext context) {
        super(context);
        mContext.addLifecycleListener(this);
    }

    @Override
    public String getName() {
        return "plugin.lifecycle";
    }

    @JavascriptInterface
    public void onShow(Object args, final CompletionHandler handler) {
        // A null context leaves nothing to post to, so the handler gets
        // RESPONSE_WEB_CONTAINER_INVALID at once.
        if (mContext != null) {
            mContext.post(new Runnable() {
                @Override
                public void run() {

                    // Both the state check and the storing of the handler run later, inside the
                    // posted Runnable. A page that is already visible gets one immediate reply,
                    // and the handler is still kept for later resumes.
                    if (mContext.getLifecycleState() == LifecycleState.ON_SHOW) {
                        ResponseData responseData = new ResponseData();
                        Map<String, Object> params = new HashMap<>();
                        params.put("initial", isFirstInitial());
                        ResponseHelper.send(responseData, params, handler, false);
                    }
                    mOnShowHandler = handler;
                }
            });
        } else {
            ErrorResponseHelper.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    /**
     * Reads the status component's first-show flag. When the flag is true, the component's
     * first-show-off action is invoked straight away, so reading and switching off happen together
     * in this method.
     */
    private boolean isFirstInitial() {
        // Unboxing the result to boolean requires invoke to return a non-null Boolean; a null
        // result would throw NullPointerException.
        boolean isFirstShow = (boolean) mContext.getComponentManager().getComponent(R.id.lifecycle_status_component).invoke(mContext, R.id.lifecycle_status_is_first_show_action, null);
        if (isFirstShow) {
            mContext.getComponentManager().getComponent(R.id.lifecycle_status_component).invoke(mContext, R.id.lifecycle_status_first_show_off_action, null);
        }
        return isFirstShow;
    }

    @JavascriptInterface
    public void onHide(Object args, final CompletionHandler handler) {
        if (mContext != null) {
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext.getLifecycleState() == LifecycleState.ON_HIDE) {
                        ResponseData responseData = new ResponseData();
                        ResponseHelper.send(responseData, null, handler, false);
                    }
                    mOnHideHandler = handler;
                }
            });
        } else {
            ErrorResponseHelper.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    @Override
    public void onHostResume() {
        // Every resume builds a fresh payload with "initial" and sends it through setProgressData
        // as fastjson-converted JSON. One registered handler can therefore fire many times.
        if (mOnShowHandler != null) {
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            Map<String, Object> params = new HashMap<>();
            params.put("initial", isFirstInitial());
            responseData.setData(params);
            mOnShowHandler.setProgressData(JSONObject.toJSON(responseData));
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostStop() {
        // Hide is signalled on stop, not on pause, and carries null progress data, so no payload
        // is sent.
        if (mOnHideHandler != null) {
            mOnHideHandler.setProgressData(null);
        }
    }

    @Override
    public void onHostDestroy() {

    }
}
