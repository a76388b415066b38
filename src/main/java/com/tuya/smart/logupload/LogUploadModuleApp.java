/*
 * Handles route URLs and user events for the log upload feature. A URL found in routeActivities
 * starts that activity. The upload_log_action URL dispatches on the bundle's action extra, either
 * showing a confirmation dialog whose confirm button runs the upload, or uploading directly.
 * Uploads show a loading indicator and report the outcome by toast, and global user events keep
 * the uploader's signed-in user in step with the app.
 */
package com.tuya.smart.logupload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.init.DotDog;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;
import unnamed.HomepageUtils;
import unnamed.R;
import unnamed.LogUploadUtils;

public class LogUploadModuleApp extends BaseModuleApp {
    /**
     * Static and shared by every instance: maps a route URL to the activity class that route
     * starts for it.
     */
    private static final HashMap<String, Class<? extends Activity>> routeActivities = new HashMap<>();
    private UploadCallback uploadCallback;

    @Override
    public void route(Context context, String url, Bundle extras, int requestCode) {
        if (routeActivities.containsKey(url)) {
            Class<? extends Activity> clazz = routeActivities.get(url);
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                // On Android, starting an activity from a non-Activity context needs the new-task
                // flag.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(extras);
                // A result is requested only from an Activity and only for a positive request
                // code; otherwise it is a plain start.
                if (context instanceof Activity && requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        } else if ("upload_log_action".equals(url)) {
            handleAction(context, extras);
        }
    }

    @Override
    public void invokeEvent(String eventTag, Bundle bundle) {
        if (TextUtils.equals(eventTag, "global_user_event")) {
            // A missing login flag reads as false and is treated as a sign-out.
            if (bundle.getBoolean("login")) {
                LogUploadUtils.login(AppContextHolder.getApplication().getApplicationContext());
            } else {
                LogUploadUtils.logout(AppContextHolder.getApplication().getApplicationContext());
            }
        }
    }

    private void handleAction(final Context context, final Bundle bundle) {
        // A missing action reads as empty and, like any other unknown value, matches no case, so
        // nothing happens.
        String action = bundle.getString("action", "");
        switch (action) {
            case "showLogUploadDialog":
                showLogUploadDialog(context, bundle);
                break;
            case "doLogUpload":
                doLogUpload(context, bundle);
                break;
        }
    }

    private void showLogUploadDialog(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        // The message lists app version name and code, SDK version, a shortened commit ID, and the
        // client ID and account when they are non-empty.
        StringBuilder message = new StringBuilder();
        message.append(context.getString(R.string.log_upload_content));
        message.append("\nApp Version: ").append(LogUploadUtils.getAppVersionName(context))
                .append("(").append(LogUploadUtils.getAppVersionCode(context)).append(")");
        message.append("\nSDK Version: ").append(TuyaSmartNetWork.mSdkVersion);
        String commitId = context.getString(R.string.build_commitid);
        if (!TextUtils.isEmpty(commitId)) {
            // Shows the first seven characters plus any text after the build-time marker in
            // brackets; for example, 0123456789 build time: T gives Commit ID: 0123456(T), and a
            // shorter ID is shown whole.
            message.append("\nCommit ID: ").append(commitId.length() >= 7 ? commitId.substring(0, 7) : commitId);
            if (commitId.contains(" build time: ")) {
                String[] ids = commitId.split(" build time: ");
                if (ids.length > 1) {
                    message.append("(").append(ids[1]).append(")");
                }
            }
        }
        if (!TextUtils.isEmpty(TuyaSmartNetWork.mAppId)) {
            message.append("\nClient ID: ").append(TuyaSmartNetWork.mAppId);
        }
        String userAccount = LogUploadUtils.getUserAccount();
        if (!TextUtils.isEmpty(userAccount)) {
            message.append("\nUser Account: ").append(userAccount);
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.action_upload_log),
                message.toString(),
                context.getString(R.string.action_upload_log),
                context.getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        // Confirming runs the same upload as the doLogUpload action, with the same
                        // bundle.
                        doLogUpload(context, bundle);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                }
        );
    }

    private void doLogUpload(final Context context, Bundle bundle) {
        HomepageUtils.showLoading(context);
        HashMap<String, Serializable> extraInfo = new HashMap<>();
        // The feedback content comes from the bundle's content extra and defaults to empty.
        extraInfo.put("feedback", LogUploadUtils.createFeedback(bundle.getString("content", "")));
        extraInfo.put("extra", LogUploadUtils.getExtraInfo(context));
        // The uploader holds its callbacks weakly: this app keeps the one in flight.
        uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess() {
                // Each outcome dismisses the loading indicator that doLogUpload showed before
                // starting.
                HomepageUtils.dismissLoading();
                Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String code, String error) {
                HomepageUtils.dismissLoading();
                if (TextUtils.isEmpty(error)) {
                    Toast.makeText(context, R.string.fail, Toast.LENGTH_SHORT).show();
                } else if (error.contains(context.getFilesDir().getAbsolutePath())) {
                    Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        };
        DotDog.upload(context, extraInfo, uploadCallback);
    }
}
