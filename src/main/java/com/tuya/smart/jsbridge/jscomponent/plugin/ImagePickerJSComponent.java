/*
 * Opens the image picker for web pages under "plugin.imagePicker" and answers asynchronously. The
 * dsbridge CompletionHandler is passed on to ImagePickerHelper, which completes it. Both calls
 * read a "needCrop" flag from the JSON arguments. single also passes a "bizCode", while origin
 * asks for the original image.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import unnamed.BaseJsComponent;
import unnamed.ImagePickerHelper;
import unnamed.JsContext;

public class ImagePickerJSComponent extends BaseJsComponent {
    /**
     * Handed to ImagePickerHelper as the code to use when the user cancels picking.
     */
    private static final int USER_CANCEL_CODE = 2003;

    public ImagePickerJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.imagePicker";
    }

    @JavascriptInterface
    public void single(Object args, CompletionHandler<Object> handler) {
        // When args is null nothing is started, and the handler is never completed.
        if (args != null) {
            // fastjson parses the arguments once per field. getBooleanValue gives false when
            // "needCrop" is absent.
            String bizCode = JSONObject.parseObject(args.toString()).getString("bizCode");
            boolean isNeedCrop = JSONObject.parseObject(args.toString()).getBooleanValue("needCrop");
            ImagePickerHelper.pickImages(bizCode, isNeedCrop, false, mContext, USER_CANCEL_CODE, handler);
        }
    }

    @JavascriptInterface
    public void origin(Object args, CompletionHandler<Object> handler) {
        if (args != null) {
            boolean isNeedCrop = JSONObject.parseObject(args.toString()).getBooleanValue("needCrop");
            ImagePickerHelper.pickOriginImage(mContext, isNeedCrop, false, USER_CANCEL_CODE, handler);
        }
    }
}
