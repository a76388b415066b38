/*
 * Lets JavaScript pick images or videos from the gallery and get the chosen items back through a
 * callback. launchImageLibrary stores the picker options and the callback in fields, then asks for
 * the storage permission on Android M and above. The permission result either opens the gallery
 * screen or shows a dialog that points to the app settings. The gallery is opened by routing a
 * request tagged with REQUEST_SELECT_MULTI_IMAGE; onActivityResult matches that code, builds the
 * response on a background executor and invokes the stored callback once. Because the options and
 * the callback live in instance fields, a second launch before a result arrives replaces the first
 * callback.
 */
package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.ActivityRouter;
import unnamed.TaskExecutor;
import unnamed.R;
import unnamed.TextFormatter;

public class TYRCTMultiImagePickerManager extends ReactContextBaseJavaModule implements ActivityEventListener, PermissionListener, ITYRCTMultiImagePickerManagerSpec {
    /**
     * Distinct request codes keep the permission result apart from the picker result, and each
     * handler ignores codes other than its own.
     */
    private static final int REQUEST_READ_STORAGE = 15001;
    private static final int REQUEST_SELECT_MULTI_IMAGE = 16001;
    /**
     * Callback from the latest launchImageLibrary call, held across the asynchronous permission
     * and activity round trips and set back to null once the result is delivered.
     */
    private Callback mCallback;
    /**
     * These options are never reset, so a key missing from a later call keeps the value set by an
     * earlier call rather than this initial default.
     */
    private int mSelectMaxSize = 9;
    private int mVideoMaxLength = 15;
    private Boolean mIsShowImage = false;
    private Boolean mIsShowVideo = false;

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Registering as an activity event listener is what routes the picker's result into
     * onActivityResult.
     */
    public TYRCTMultiImagePickerManager(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(this);
    }

    @ReactMethod
    public void launchImageLibrary(ReadableMap params, Callback callback) {
        // A count of zero or less falls back to 9; for example, 0 becomes 9 while 3 stays 3.
        if (params.hasKey("imageCount")) {
            mSelectMaxSize = params.getInt("imageCount");
            if(mSelectMaxSize <= 0){
                mSelectMaxSize = 9;
            }
        }

        // Unlike imageCount, videoMaxLength is passed on without any range check.
        if (params.hasKey("videoMaxLength")) {
            mVideoMaxLength = params.getInt("videoMaxLength");

        }

        if (params.hasKey("videoCutMinDuration")) {
            params.getInt("videoCutMinDuration");
        }

        if (params.hasKey("videoCutMaxDuration")) {
            params.getInt("videoCutMaxDuration");
        }

        if (params.hasKey("isShowImage")) {
            mIsShowImage = params.getBoolean("isShowImage");
        }

        if (params.hasKey("isShowVideo")) {
            mIsShowVideo = params.getBoolean("isShowVideo");
        }

        // The callback is stored before the permission request, because the request and the
        // gallery screen both finish asynchronously.
        this.mCallback = callback;
        requestPermission(getCurrentActivity());
    }

    private void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }

        // Below Android M the permission is granted at install time, so the gallery opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reading the gallery needs the storage permission at runtime
            if (activity instanceof PermissionAwareActivity) {
                PermissionAwareActivity permissionAwareActivity = (PermissionAwareActivity) activity;
                permissionAwareActivity.requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_STORAGE,
                        this);
            } else {
                // On Android M and above the host activity must implement PermissionAwareActivity,
                // or the launch fails with this exception.
                throw new UnsupportedOperationException(activity.getClass().getSimpleName()
                        + " must implement "
                        + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            openGallery();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked because just one permission is requested; if
        // either array is null, nothing happens. The method returns true whatever the code.
        if (requestCode == REQUEST_READ_STORAGE) {
            if (permissions != null && grantResults != null) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    showPermissionDialog();
                }
            }
        }

        return true;
    }

    private void openGallery() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The picker receives the options as extras, and the request code lets onActivityResult
        // recognise the result that comes back.
        CameraPlaybackRequest albumRequest = new CameraPlaybackRequest(activity, "gallerypicker");
        albumRequest.setRequestCode(REQUEST_SELECT_MULTI_IMAGE);
        Bundle bundle = new Bundle();
        bundle.putInt("max_picker", mSelectMaxSize);
        bundle.putInt("videoMaxLength", mVideoMaxLength);
        bundle.putBoolean("isShowImage", mIsShowImage);
        bundle.putBoolean("isShowVideo", mIsShowVideo);
        albumRequest.extras = bundle;
        ActivityRouter.route(albumRequest);
    }

    private void showPermissionDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The message is a string resource formatted with the application name from the app
        // config.
        DialogUtil.showConfirmDialog(activity,
                TextFormatter.format(AppContextHolder.getApplication().getResources().getString(
                        R.string.ty_set_read_external_permission), AppContextHolder.getConfig().getAppName()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                        // Only the button index 1 opens the app's details page in system settings,
                        // where the permission can be granted by hand; any other index does
                        // nothing beyond the tracking call.
                        if (which == 1) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and so is a result that arrives when no
        // callback is pending.
        if (requestCode == REQUEST_SELECT_MULTI_IMAGE) {
            if (mCallback == null) {
                return;
            }
            final Callback callback = mCallback;
            // Cleared before the task runs, because a React Native callback may only be invoked once.
            mCallback = null;
            // The response is built and the callback is invoked on the executor's thread, not on
            // the thread that delivered the activity result.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    WritableMap response = Arguments.createMap();
                    // Three cases report success as false with an error key: a result other than
                    // RESULT_OK, a null intent, and an intent that holds neither images nor
                    // videos.
                    if (resultCode == Activity.RESULT_OK) {
                        if (data == null) {
                            response.putBoolean("success", false);
                            response.putString("error", "");
                        } else {
                            ArrayList<String> imgs = data.getStringArrayListExtra("pickImgs");
                            String videoString = data.getStringExtra("videoListJson");
                            response.putBoolean("success", true);
                            // Images take precedence: when pickImgs is non-empty, any
                            // videoListJson in the same intent is ignored.
                            if (imgs != null && imgs.size() > 0) {
                                WritableArray photoArray = Arguments.createArray();
                                for (String photo : imgs) {
                                    WritableMap resultItem = Arguments.createMap();
                                    Random random = new Random();
                                    // The name is a random number from 0 to 99, written as a
                                    // string.
                                    resultItem.putString("name", String.valueOf(random.nextInt(100)));
                                    resultItem.putString("path", photo);
                                    photoArray.pushMap(resultItem);
                                }
                                response.putArray("result", photoArray);
                            } else if (!TextUtils.isEmpty(videoString)) {
                                WritableArray videoArray = Arguments.createArray();
                                try{
                                    // Each video object must contain path, videoUri, size and
                                    // duration. A JSONException stops the loop, yet the items
                                    // already added are still returned with success true; for
                                    // example, if the third of five objects lacks "size", the
                                    // result holds two items.
                                    JSONArray videoList = new JSONArray(videoString);
                                    for (int i = 0; i < videoList.length(); i++) {
                                        WritableMap resultItem = Arguments.createMap();
                                        JSONObject videoObject = videoList.getJSONObject(i);
                                        Random random = new Random();
                                        resultItem.putString("name", String.valueOf(random.nextInt(100)));
                                        resultItem.putString("path", videoObject.getString("path"));
                                        resultItem.putBoolean("isVideo", true);
                                        resultItem.putString("videoUri", videoObject.getString("videoUri"));
                                        resultItem.putInt("size", videoObject.getInt("size"));
                                        resultItem.putInt("duration", videoObject.getInt("duration"));

                                        videoArray.pushMap(resultItem);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                response.putArray("result", videoArray);
                            } else {
                                response.putBoolean("success", false);
                                response.putString("error", "");
                            }
                        }
                    } else {
                        response.putBoolean("success", false);
                        response.putString("error", "");
                    }

                    callback.invoke(response);
                }
            });
        }
    }

    @Override
    public String getName() {
        // This is the module name that JavaScript uses to reach these methods.
        return "TYRCTMultiImagePickerManager";
    }

}
