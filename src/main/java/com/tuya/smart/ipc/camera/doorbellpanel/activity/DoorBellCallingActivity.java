/*
 * Full-screen incoming doorbell call screen that shows over the lock screen. onCreate reads devId
 * and msgid, finishes at once for an unknown device, and otherwise builds a CallPresenter and the
 * views. loadPicture feeds a Fresco controller whose listener moves the loading view between
 * states. Refusing or answering reports a CallResult and exits; answering routes to a camera panel
 * after 500 ms. Each onResume arms a 30 s timeout that sends a notification and exits, and
 * releaseResources clears pending handler work.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.loading.ErrorLoadingView;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.ActivityDismisser;
import unnamed.ActivityRouter;
import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.BaseLifecycleActivity;
import unnamed.CallPresenter;
import unnamed.CallResult;
import unnamed.CameraPlaybackRequest;
import unnamed.R;
import unnamed.DoorBellEvent;
import unnamed.PushMediaType;
import unnamed.ServiceManager;

public class DoorBellCallingActivity extends BaseLifecycleActivity implements View.OnClickListener, IDoorBellView {

    private String devId;
    private ErrorLoadingView loadingView;
    private SimpleDraweeView pictureView;
    private DrawableTextView speakerCancelView;
    private DrawableTextView speakerActiveView;
    private TextView titleView;
    private DeviceBean deviceBean;
    /**
     * Created on the main thread, so it posts to the main looper; it holds the 30 s timeout and
     * the 500 ms answer callback, and removeCallbacksAndMessages(null) drops both.
     */
    private Handler handler = new Handler();
    /**
     * Maps Fresco load results onto the loading view: state 4 after a final image with info, and
     * state 2 with an error message on failure.
     */
    ControllerListener controllerListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            showFinalImage(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            showIntermediateImage(id, (ImageInfo) imageInfo);
        }

        public void showFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
            L.d("DoorBellCallingActivity", "onFinalImageSet image received");
            // A final callback without image info leaves the loading view in whatever state it
            // had.
            if (imageInfo == null) {
                return;
            }
            loadingView.setState(4);
        }

        public void showIntermediateImage(String id, ImageInfo imageInfo) {
            L.d("DoorBellCallingActivity", "Intermediate image received");
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            loadingView.setErrorMsg(getResources().getString(R.string.ipc_doorbell_pic_load_fail_txt));
            loadingView.setState(2);

        }
    };
    /**
     * Set by the first releaseResources call and decides which branch later calls take.
     */
    private boolean released = false;
    /**
     * Makes showOverLockScreen run only on the first focus gain; releaseResources resets it.
     */
    private boolean panelShown = false;
    private String msgId;
    private CallPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SHOW_WHEN_LOCKED puts the window above the keyguard; onPause clears the keep-screen-on
        // flag and onResume adds it back.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_activity_doorbell_calling);
        devId = getIntent().getStringExtra("devId");
        msgId = getIntent().getStringExtra("msgid");
        // For an unknown device, finish is called from onCreate, so Android skips onStart and
        // onResume and goes to onDestroy; presenter and views are never set up.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            exitActivity();
            return;
        }
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        // The presenter gets this activity both as context and as its IDoorBellView, together with
        // the launching intent.
        presenter = new CallPresenter(this, getIntent(), this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can come and go while ringing; the flag keeps the lock screen dismissal to a
        // single call.
        if (hasFocus && !panelShown) {
            showOverLockScreen();
            panelShown = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit path (refuse, answer, timeout, unknown device) ends here through
        // exitActivity, so all of them simply finish.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A pause that is not finishing keeps the timeout pending, and the next onResume restarts
        // it: resumed at 0 s, paused at 10 s, resumed at 20 s means the timeout fires at 50 s.
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //延迟30s后发送通知
        handler.removeCallbacksAndMessages(null);
        // Removing all callbacks first keeps one timeout pending per resume; it also drops a 500
        // ms answer callback still waiting at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsCameraPushService absCameraPushService = (AbsCameraPushService) ServiceManager.getInstance().findServiceByName(AbsCameraPushService.class.getName());
                if (absCameraPushService != null) {
                    Intent intent = new Intent();
                    // The router intent is limited to this app's package; it carries a panel URL
                    // built from devId, the wakeup flag, the msgid from the launching intent, and
                    // one string used as both title and content.
                    intent.setPackage(AppContextHolder.getAppContext().getPackageName());
                    intent.setAction("com.tuya.smart.action.router");
                    intent.putExtra("url", "tuyaSmart://panel?devId=" + devId);
                    intent.putExtra("doorbell_wakeup", true);
                    intent.putExtra("msgid", msgId);
                    intent.putExtra("content", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                    intent.putExtra("title", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                    absCameraPushService.sendNotification(intent, DoorBellCallingActivity.this, devId);
                } else {
                    L.e("DoorBellCallingActivity", "implement of AbsCameraPushService not found");
                }
                // The activity finishes after the timeout whether or not the push service was
                // found.
                onBackPressed();
            }
        }, 30 * 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!released) {
            releaseResources();
        }
        releaseResources();
    }

    private void showOverLockScreen() {
        try {
            // Any exception from the dismiss call is swallowed, so failing to show over the lock
            // screen does not stop the call screen.
            ActivityDismisser.dismiss(this, true, PushMediaType.RING);
        } catch (Exception e) {
        }
    }

    private void initViews() {
        L.d("DoorBellCallingActivity", "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + devId);
        titleView = findViewById(R.id.tv_doorbell_title);
        titleView.setText(deviceBean.getName());
        speakerCancelView = findViewById(R.id.img_speaker_cancel);
        speakerCancelView.setOnClickListener(this);
        speakerActiveView = findViewById(R.id.img_speaker_active);
        speakerActiveView.setOnClickListener(this);
        loadingView = findViewById(R.id.img_loading);
        pictureView = findViewById(R.id.img_door_bell_pic);
        loadingView.setLoadingMsg(getResources().getString(R.string.ipc_doorbell_pic_load_txt));
        // Makes the picture container visible and puts the loading view in state 0 until the
        // Fresco listener changes it.
        findViewById(R.id.rl_door_bell_pic).setVisibility(View.VISIBLE);
        loadingView.setState(0);
    }

    public void exitActivity() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (R.id.img_speaker_cancel == v.getId()) {
            // Refusal is reported before finishing; no delay is used here, unlike answering.
            presenter.reportCallResult(CallResult.REFUSED);
            exitActivity();
        } else if (R.id.img_speaker_active == v.getId()) {
            // The isInitialized guard makes ActivityStack set up only once across repeated
            // answers.
            if (!ActivityStack.isInitialized()) {
                ActivityStack.initialize();
            }
            presenter.reportCallResult(CallResult.ANSWERED);
            // The routing decision waits 500 ms after ANSWERED is reported. If releaseResources
            // runs first, this callback is removed and nothing is routed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When a camera panel is already open, the activity exits and posts a
                    // DoorBellEvent with devId on the SDK event bus instead of opening another
                    // panel.
                    if (presenter.isCameraPanelOpened()) {
                        exitActivity();
                        TuyaSmartSdk.getEventBus().post(new DoorBellEvent(devId));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("doorbell_wakeup", true);
                        bundle.putString("extra_camera_uuid", devId);
                        // The camera type is copied from this activity's own launching intent; the
                        // uuid is devId.
                        bundle.putString("extra_camera_type", getIntent().getStringExtra("extra_camera_type"));
                        if (presenter.isTocoCamera()) {
                            ActivityRouter.route(new CameraPlaybackRequest(AppContextHolder.getAppContext(), "toco_camera_panel").putExtras(bundle));
                        } else if (presenter.isPanelVersion2()) {
                            ActivityRouter.route(new CameraPlaybackRequest(AppContextHolder.getAppContext(), "camera_panel_2").putExtras(bundle));
                        } else {
                            // "doorbell_camera_panel" is the name DoorbellPanelApp maps to
                            // DoorBellCameraActivity.
                            ActivityRouter.route(new CameraPlaybackRequest(AppContextHolder.getAppContext(), "doorbell_camera_panel").putExtras(bundle));
                        }
                        exitActivity();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void loadPicture(String url) {
        Uri picUri = null;
        try {
            if (url.startsWith("http://")) {
                url = url.replaceFirst("http://", "https://");
            }
            picUri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The controller is built and set even when picUri is null; controllerListener drives the
        // loading view from the result.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(picUri)
                .build();
        pictureView.setController(controller);
    }

    private void releaseResources() {
        // The first call unregisters from ActivityDismisser, removes all pending handler work (the
        // 30 s timeout and any 500 ms answer callback), and sets released. The next one, from
        // onDestroy, releases the presenter; onDestroy makes the first call too when onPause did not.
        if (released) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            return;
        }
        ActivityDismisser.dismiss(this);
        // Resetting the flag lets a later focus gain dismiss the lock screen again.
        panelShown = false;
        handler.removeCallbacksAndMessages(null);
        released = true;
    }

    @Override
    public void onStateChanged(String message, int code) {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes resource lookups go through DynamicResource.
        // getResources below returns the wrapped context's resources, including in the Fresco
        // failure callback.
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
