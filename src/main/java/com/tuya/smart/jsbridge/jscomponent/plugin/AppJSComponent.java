/*
 * Answers two read-only queries for web pages under the bridge name "plugin.app". One returns app
 * information from AppInfoHelper for the page's context, and the other returns the router's
 * scheme. Each call ignores its argument and replies synchronously with a ResponseData marked
 * successful that carries the helper's value as data.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.data.ResponseData;

import unnamed.ActivityRouter;
import unnamed.AppInfoHelper;
import unnamed.BaseJsComponent;
import unnamed.JsContext;

public class AppJSComponent extends BaseJsComponent {

    public AppJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.app";
    }

    @JavascriptInterface
    public ResponseData getInfo(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        responseData.setData(AppInfoHelper.getInfo(mContext));
        return responseData;
    }

    @JavascriptInterface
    public ResponseData getScheme(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        responseData.setData(ActivityRouter.getScheme());
        return responseData;
    }

}
