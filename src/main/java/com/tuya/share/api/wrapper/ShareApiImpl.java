/*
 * Adapts the public share API onto the ShareManager and ShareResultHandler singletons. init turns
 * integer platform keys into SharePlatform values and passes the resulting map to ShareManager.
 * share packs its string arguments into a ShareInfoWrapper, wraps the caller's callback in the
 * core callback type, and hands both to ShareManager. onResponse and onActivityResult pass
 * platform results on to ShareResultHandler unchanged.
 */
package com.tuya.share.api.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.share.ShareInfoWrapper;
import com.tuya.share.api.ShareApi;
import com.tuya.share.api.ShareCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.ShareManager;
import unnamed.ShareResultHandler;
import unnamed.SharePlatform;

public class ShareApiImpl extends ShareApi {

    @Override
    public void init(Context context, Map<Integer, String> appIds) {
        // Keys outside 0 to 3 match no case and are dropped without notice; for example {0:"a",
        // 7:"b"} yields only WECHAT_SESSION to "a". appIds must be non-null, since entrySet is
        // called on it.
        Map<SharePlatform, String> insideIds = new HashMap<>();
        for (Map.Entry<Integer, String> entry : appIds.entrySet()) {
            switch (entry.getKey()) {
                case 0:
                    insideIds.put(SharePlatform.WECHAT_SESSION, entry.getValue());
                    break;
                case 1:
                    insideIds.put(SharePlatform.WECHAT_TIMELINE, entry.getValue());
                    break;
                case 2:
                    insideIds.put(SharePlatform.QQ, entry.getValue());
                    break;
                case 3:
                    insideIds.put(SharePlatform.QZONE, entry.getValue());
                    break;

            }
        }

        ShareManager.INSTANCE.init(context, insideIds);
    }

    @Override
    public void share(Activity activity,
                      String appName,
                      String title,
                      String text,
                      String imgUrl,
                      String summary,
                      String targetUrl,
                      final ShareCallback callback) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        info.appName = appName;
        info.title = title;
        info.text = text;
        info.imgUrl = imgUrl;
        info.summary = summary;
        info.targetUrl = targetUrl;

        // Stays null when the caller gives no callback, so ShareManager receives null rather than
        // an adapter that does nothing.
        com.tuya.share.core.ShareCallback cb = null;

        if (callback != null) {
            // Each core event is forwarded to the matching method of the caller's callback, with
            // the error code and message passed through as given.
            cb = new com.tuya.share.core.ShareCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onError(int errorCode, String error) {
                    callback.onError(errorCode, error);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            };
        }
        ShareManager.INSTANCE.share(activity, info, cb);
    }

    /**
     * Lets a host component hand a platform response code to the shared result handler.
     */
    @Override
    public void onResponse(Context context, int errCode) {
        ShareResultHandler.INSTANCE.onResponse(context, errCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareResultHandler.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
}
