/*
 * Provides the GoogleFlipService operations. One fetches the deep-link data from the server and
 * forwards it to a caller's listener. The other decides at login whether to jump into the
 * authorization screen. That jump depends on a cached flag; when the flag is set, the
 * authorization activity is started, then the running tasks are checked and logged to see whether
 * it has become a task's base activity.
 */
package com.tuya.smart.google_flip;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.view.GoogleFlipAuthActivity;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CacheUtil;
import unnamed.GoogleFlipBusiness;

public class GoogleFlipServiceImpl extends GoogleFlipService {

    @Override
    public void setDpLinkListener(final ITuyaGoogleFlipDpLink listener) {
        GoogleFlipBusiness templateDelegate = new GoogleFlipBusiness();
        templateDelegate.requestDpLink(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GoogleDpLinkBean dpLinkBean, String apiName) {
                // Logs the error code and signals failure to the listener without passing any link
                // data.
                L.e("GoogleFlipService", "isSupportBindGoogleFlip onFailure : " + bizResponse.getErrorCode());
                if (listener != null) {
                    listener.onDpLinkFailed();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GoogleDpLinkBean dpLinkBean, String apiName) {
                if (listener != null) {
                    listener.onDpLinkResult(dpLinkBean);
                }
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        // Returns true only when the cached flag is set, after starting the authorization screen;
        // otherwise nothing is launched.
        if (isFromGoogle()) {
            Intent intent = new Intent(activity, GoogleFlipAuthActivity.class);
            // The extra marks that the screen was opened from login. CLEAR_TOP brings an existing
            // instance forward by removing the activities above it.
            intent.putExtra("fromLogin", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityNavigator.startActivity(activity, intent, 0, true);
            isActivityLaunched(activity, GoogleFlipAuthActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Resolves the class to a component, then scans at most ten running tasks and reports true on
     * the first task whose base activity equals it. A class that cannot be resolved yields false.
     */
    public boolean isActivityLaunched(Context context, Class<?> cls) {
        boolean launched = false;
        ComponentName cn = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (null != cn) {
            ActivityManager ams = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = ams.getRunningTasks(10);
            Iterator<ActivityManager.RunningTaskInfo> i = taskList.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningTaskInfo info = i.next();
                if (info.baseActivity.equals(cn)) {
                    launched = true;
                    break;
                }
            }
        }

        L.i("GoogleFlipServiceImpl", "isLaunchedActivity：" + launched);
        return launched;
    }

    private boolean isFromGoogle() {
        return CacheUtil.getBoolean("google_flip_is_from_google");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
