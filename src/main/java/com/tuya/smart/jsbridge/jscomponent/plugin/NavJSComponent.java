/*
 * Controls the native navigation bar for web pages under "plugin.nav": title, visibility,
 * background color and a right-side button. Title and color go through NavigatorHelper. Visibility
 * goes through ToolbarHelper with a hide or show action id. The badge variant goes through the
 * navigator component of the component manager. The setters answer synchronously. The right-item
 * calls keep the CompletionHandler inside a click listener and send an empty response on every
 * tap, so the page hears about each click.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import org.json.JSONObject;

import unnamed.BaseJsComponent;
import unnamed.R;
import unnamed.JsContext;
import unnamed.NavigatorHelper;
import unnamed.ResponseHelper;
import unnamed.ToolbarHelper;

public class NavJSComponent extends BaseJsComponent {

    public NavJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.nav";
    }

    @JavascriptInterface
    public ResponseData setTitle(Object params) {
        ResponseData responseData = new ResponseData();
        // A non-string argument throws ClassCastException on this cast. Null and "" get past the
        // cast and are rejected below as invalid arguments.
        String title = (String) params;
        if (!TextUtils.isEmpty(title)) {
            NavigatorHelper.setTitle(mContext, title);
            responseData.setSuccess(true);
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData setHidden(Object params) {
        ResponseData responseData = new ResponseData();
        // The argument is cast to a Boolean: true hides the toolbar and false shows it. Null
        // arguments are checked first and give RESPONSE_ARGS_INVALID; a null context gives
        // RESPONSE_WEB_CONTAINER_INVALID.
        if (params != null) {
            if(mContext != null){
                responseData.setSuccess(true);
                ToolbarHelper.execute(mContext, (boolean) params ? R.id.navigator_hide_toolbar_action : R.id.navigator_show_toolbar_action);
            }else{
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            }
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData setBgColor(Object params) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if(mContext!=null){
            // The color string is handed on without any format check in this method.
            NavigatorHelper.setBgColor(mContext, (String) params);
        }else{
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public void setRightItem(Object id, final CompletionHandler handler) {
        // This call does no context check and sends no reply of its own; the handler answers only
        // on taps. Each tap is logged with ViewTrackerAgent before the response goes out.
        NavigatorHelper.setRightItem(mContext, (String) id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ResponseData responseData = new ResponseData();
                ResponseHelper.send(responseData, null, handler, false);
            }
        });
    }

    @JavascriptInterface
    public void setRightItemAndBadge(final Object params, final CompletionHandler handler) {

        if(mContext!=null){
            // There is no else branch, so with a null context the handler is never answered.
            // Reading the params and building the listener both happen inside the posted Runnable.
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    String title = "";
                    boolean badge = false;
                    try {
                        if (params != null) {
                            JSONObject param = (JSONObject) params;
                            title = param.getString("title");
                            badge = param.getBoolean("badge");
                        }
                    } catch (Exception e) {
                        // malformed params: keep what was read so far, badge stays off
                    }
                    // A positional array of title, badge flag and click listener, in the order the
                    // navigator action reads them. Reordering it would hand the action the wrong
                    // values.
                    Object[] paramObjects = {title, badge, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            ResponseData responseData = new ResponseData();
                            ResponseHelper.send(responseData, null, handler, false);
                        }
                    }};
                    mContext.getComponentManager().invokeAction(R.id.navigator_component, R.id.navigator_set_righturl_notification_clickurl_action, paramObjects);
                }
            });
        }
    }
}
