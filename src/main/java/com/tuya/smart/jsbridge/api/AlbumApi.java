/*
 * Exposes two JavaScript calls that forward image requests through sendToJs. openAlbum also hands
 * its completion handler to an optional ImageApiCallBack, set beforehand, which must then answer
 * the page.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import unnamed.BaseJsApi;

import wendu.dsbridge.CompletionHandler;

public class AlbumApi extends BaseJsApi {

    private ImageApiCallBack imageCallBack;

    public void setImageApiCallBack(ImageApiCallBack imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

    @JavascriptInterface
    public void openAlbum(Object params, CompletionHandler<String> handler) {
        if (imageCallBack != null) {
            imageCallBack.onAlbumRequested(handler);
        }
        sendToJs(31, params);
    }

    @JavascriptInterface
    public void previewImage(Object params, CompletionHandler<String> handler) {
        sendToJs(32, params);
        // Completes at once with no value, without waiting for the preview to end.
        handler.complete();
    }


    public interface ImageApiCallBack {
        void onAlbumRequested(CompletionHandler<String> resultHandler);
    }
}
