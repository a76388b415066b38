package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuya.share.core.ShareCallback;

/**
 * Holds the callback of the share under way and hands it the result: the WeChat app's code
 * (0 done, -2 cancelled, else an error) or the QQ app's activity result.
 */
public final class ShareResultHandler {

    public static final ShareResultHandler INSTANCE = new ShareResultHandler();

    private static final int WX_SUCCESS = 0;
    private static final int WX_USER_CANCEL = -2;

    private ShareCallback pending;

    private ShareResultHandler() {
    }

    void setPending(ShareCallback callback) {
        pending = callback;
    }

    public void onResponse(Context context, int errCode) {
        ShareCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        if (errCode == WX_SUCCESS) {
            callback.onSuccess();
        } else if (errCode == WX_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(errCode, "");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ShareCallback callback = pending;
        if (callback == null) {
            return;
        }
        boolean handled = Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onSuccess();
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        if (handled) {
            pending = null;
        }
    }
}
