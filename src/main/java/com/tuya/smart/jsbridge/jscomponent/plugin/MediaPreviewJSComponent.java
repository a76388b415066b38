/*
 * Opens media previews from web pages under "plugin.preview". media reads "url" and "type" from an
 * org.json object and passes them to MediaPreviewHelper. images parses a fastjson ImageData list
 * and routes to the "video_or_pic" screen with a Bundle. Both calls answer synchronously; in the
 * images case the screen opens later, because routing is posted through the context.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ImageData;
import com.tuya.smart.jsbridge.data.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRouter;
import unnamed.BaseJsComponent;
import unnamed.JsContext;
import unnamed.MediaPreviewHelper;

public class MediaPreviewJSComponent extends BaseJsComponent  {


    public MediaPreviewJSComponent(JsContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.preview";
    }

    @JavascriptInterface
    public ResponseData media(Object params) {
        // The cast expects a JSONObject. getString throws JSONException when "url" or "type" is
        // missing, and that is reported as RESPONSE_ARGS_INVALID.
        JSONObject param = (JSONObject) params;
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        try {
            String url = param.getString("url");
            String type = param.getString("type");
            // "image" maps to "1" and "video" to "2". Any other type string also falls back to
            // "1", while a missing key has already thrown above.
            String messageType = "image".equals(type) ? "1" : "video".equals(type) ? "2" : "1";
            MediaPreviewHelper.preview(mContext, url, messageType);
        } catch (JSONException e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData images(Object params) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        try {
            // With null params, toString throws here. The broad catch below turns that, and any
            // parse failure, into invalid arguments.
            ImageData data = com.alibaba.fastjson.JSONObject.parseObject(params.toString(), ImageData.class);
            // Needs a non-empty list and initialIndex below its size. For three images, index 2
            // opens the preview, but index 3 skips it while the call still answers with success.
            if (data.images != null && data.images.size() > 0 && data.initialIndex < data.images.size()) {
                final Bundle bundle = new Bundle();
                Map<String, Object> urlsMap = new HashMap<>();
                urlsMap.put("urls", data.images);
                urlsMap.put("selectIndex", data.initialIndex);
                // The URLs and the start index travel as one JSON string under
                // "message_media_url". "3" is the media type code sent for the image-list case.
                bundle.putString("message_media_url", JSON.toJSONString(urlsMap));
                bundle.putString("message_media_type", "3");
                if (mContext != null) {
                    // Navigation is posted, so the success response returns before the preview
                    // screen opens.
                    mContext.post(new Runnable() {
                        @Override
                        public void run() {
                            ActivityRouter.open(ActivityRouter.buildRoute(mContext, "video_or_pic", bundle));
                        }
                    });
                }else{
                    responseData = new ErrorResponseData();
                    ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
                }
            }
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }
}
