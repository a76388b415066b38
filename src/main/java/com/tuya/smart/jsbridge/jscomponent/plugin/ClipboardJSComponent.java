/*
 * Lets web pages write and read the system clipboard under the bridge name "plugin.clipboard",
 * passing the container's context to ClipboardHelper. Both calls reply synchronously. A failed
 * call replaces the default successful response with an ErrorResponseData.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;

import unnamed.BaseJsComponent;
import unnamed.ClipboardHelper;
import unnamed.JsContext;

/**
 * 剪贴板
 *
 */
public class ClipboardJSComponent extends BaseJsComponent {

    public ClipboardJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.clipboard";
    }

    @JavascriptInterface
    public ResponseData write(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // Null is the only argument rejected here, with RESPONSE_ARGS_INVALID; any other value is
        // cast to String before it is handed to ClipboardHelper.
        if (args != null) {
            ClipboardHelper.setText(mContext, (String) args);
        } else {
            responseData = new ErrorResponseData();
            responseData.setSuccess(false);
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData read(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // Starting from the empty string means the data field is "" rather than null when reading
        // throws.
        String text = "";
        try {
            text = ClipboardHelper.getText(mContext);
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorMsg(e.getMessage());
        }
        // Runs after the try so the text is attached to whichever response is current, including
        // the error response built in the catch.
        responseData.setData(text);
        return responseData;
    }
}
