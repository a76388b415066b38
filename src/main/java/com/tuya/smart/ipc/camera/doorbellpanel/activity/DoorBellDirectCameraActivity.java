/*
 * Shows an incoming doorbell call over the lock screen, with live video, accept and reject
 * buttons, door opening and a slide-to-unlock lock panel. DoorBellDirectPresenter does the
 * connecting, ringing, talking and unlocking, and it drives the UI through the
 * IDoorBellDirectCameraView methods here. An MQTT 308 listener records when the call is accepted
 * elsewhere, so a later accept tap here closes the screen instead. The screen closes itself 25
 * seconds after the ring time passed in the intent, or 5 seconds after being stopped, unless it
 * becomes visible again while a call is active. Connecting starts on the first time the window
 * gains focus.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.tuya.smart.camera.uiview.view.CameraWaitingTextView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.Mqtt308ParamsBean;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.R;
import unnamed.DoorBellDirectPresenter;

public class DoorBellDirectCameraActivity extends BaseCameraActivity implements View.OnClickListener, IDoorBellDirectCameraView {
    private LinearLayout videoLayout;
    private TuyaCameraView cameraView;
    private LoadingImageView loadingImage;
    private TextView titleText;
    private CameraWaitingTextView subTitleText;
    private LinearLayout operaLayout;
    private LinearLayout acceptLayout;
    private TextView failedText;
    private TextView acceptText;
    private TextView rejectText;
    private TextView openDoorText;
    private LinearLayout lockLayout;
    private SlideUnlockView unlockView;
    private TextView closeLockText;
    private DoorBellDirectPresenter presenter;
    /**
     * Set from the MQTT thread callback when an "accept" event arrives. It is read in onClick to
     * refuse a second answer.
     */
    private boolean callAccepted;
    /**
     * Holds only the 25-second ring timeout, so cancelling it in showHangUpState leaves other work
     * untouched.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Holds only the delayed check posted by onStop.
     */
    private Handler stopHandler = new Handler();
    /**
     * Guards onWindowFocusChanged so startConnect runs once per activity instance, even though
     * focus can be gained many times.
     */
    private boolean focusHandled = false;
    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            super.onCreated(renderView);
            presenter.setVideoView(renderView);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioModeManager.prepare(AppContextHolder.getAppContext());
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the call screen appear on top of the keyguard and keeps the display on while
        // ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_activity_doorbell_direct_calling);
        // Views are bound before the presenter is created, since presenter.initData may call back
        // into view methods. Listeners come last because they use the presenter.
        initViews();
        initPresenter();
        initListeners();
    }

    @Override
    public String getPageName() {
        return this.getLocalClassName();
    }

    private void initViews() {
        videoLayout = findViewById(R.id.camera_doorbell_video);
        cameraView = findViewById(R.id.camera_video_view);
        loadingImage = findViewById(R.id.camera_loading_img);
        titleText = findViewById(R.id.tv_doorbell_title);
        subTitleText = findViewById(R.id.doorbell_sub_title);
        failedText = findViewById(R.id.speaker_failed_txt);
        operaLayout = findViewById(R.id.speaker_opera_ll);
        acceptLayout = findViewById(R.id.speaker_accept_ll);
        acceptText = findViewById(R.id.speaker_accept);
        rejectText = findViewById(R.id.speaker_reject);
        openDoorText = findViewById(R.id.open_door_tv);
        lockLayout = findViewById(R.id.lock_ll);
        unlockView = findViewById(R.id.doorbell_unlock_suv);
        closeLockText = findViewById(R.id.close_lock_tv);
    }

    private void initPresenter() {
        presenter = new DoorBellDirectPresenter(this, mDevId, this);
        presenter.initData();
    }

    private void initListeners() {
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getDevId());
        failedText.setOnClickListener(this);
        rejectText.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        // Taps on the loading image's error text retry the connection.
        loadingImage.getChildView(R.id.tv_error).setOnClickListener(this);
        subTitleText.setWaitingTxt(R.string.ipc_video_call_connecting);
        MqttServiceUtils.registerMQTT308Listener(new ITuyaGetBeanCallback<String>() {
            @Override
            public void onResult(String payload) {
                handleEvent(payload);
            }
            private void handleEvent(String payload) {
                // The payload is parsed with fastjson. A null bean or missing data block is
                // ignored.
                Mqtt308ParamsBean mqtt308ParamsBean = JSON.parseObject(payload, Mqtt308ParamsBean.class);
                if (mqtt308ParamsBean == null || mqtt308ParamsBean.getData() == null){
                    return;
                }
                // the call has already been answered elsewhere
                if ("accept".equals(mqtt308ParamsBean.getData().getEvent())) {
                    callAccepted = true;
                }
            }
        });
        // The ring time may arrive as a long extra or as a numeric string. The string is tried
        // only when the long is absent, and unparsable text falls back to -1.
        long ringTime = getIntent().getLongExtra("doorbell_start_time", -1);
        if (ringTime == -1) {
            String timeStr = getIntent().getStringExtra("doorbell_start_time");
            try {
                if (!TextUtils.isEmpty(timeStr)) {
                    ringTime = Long.parseLong(timeStr);
                }
            } catch (Exception e) {
                ringTime = -1;
            }
            // Without a usable ring time the call is closed immediately, and the timeout and door
            // or lock listeners below are never set up.
            if (ringTime == -1) {
                finishCall();
                return;
            }
        }
        // Elapsed milliseconds since the ring. For example, a ring 6000 ms ago posts the timeout
        // with 25000 - 6000 = 19000 ms. A ring older than 25 s gives a negative delay, which
        // Handler treats as zero, so the call closes at once.
        int time = (int) (System.currentTimeMillis() - ringTime);

        // close the call 25 seconds after the doorbell rang
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.d("Doorbell", "time out");
                finishCall();
            }
        }, 25000 - time);

        openDoorText.setOnClickListener(this);
        closeLockText.setOnClickListener(this);
        unlockView.setOnSwipeUnlockListener(new SlideUnlockView.OnSwipeUnlockListener() {
            @Override
            public void onSwipeUnlock() {
                presenter.unlockDoor();
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.speaker_accept) {
            // If another client already answered, this device only shows a warning and closes.
            if (callAccepted) {
                ToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_video_call_accepted_warning);
                finishCall();
            } else {
                // The ring is stopped before the call is accepted.
                presenter.stopRing();
                presenter.acceptCall();
            }
        } else if (id == R.id.speaker_reject) {
            // Hangs up only when a call is in progress; the screen is closed either way.
            if (presenter.isCalling()) {
                presenter.hangUp();
            }
            finishCall();
        } else if (id == R.id.tv_error) {
            presenter.retryConnect();
        } else if (id == R.id.speaker_failed_txt) {
            presenter.retryTalk();
        } else if (id == R.id.open_door_tv) {
            presenter.openDoor();
        } else if (id == R.id.close_lock_tv) {
            presenter.closeLock();
            // After re-locking, the lock panel is swapped back for the accept and reject controls
            // and the open-door button.
            showAcceptControls();
        }
    }

    @Override
    public void showConnecting(String url) {
        subTitleText.setWaitingTxt(R.string.ipc_video_call_connecting);
        // Accept stays disabled and dimmed to 0.2 alpha until setCallUiState(false) re-enables it
        // at full opacity.
        acceptText.setEnabled(false);
        acceptText.setAlpha(0.2F);
        loadingImage.setState(1, url);
    }

    @Override
    public void showStreamFailed() {
        acceptText.setEnabled(false);
        acceptText.setAlpha(0.2F);
        loadingImage.setErrorState(getString(R.string.ipc_status_stream_failed), getString(R.string.ipc_video_call_retry));
    }

    @Override
    public void setCallUiState(boolean isCallNow) {
        // Both branches hide the video layout and set the loading image to state 2. Only the
        // waiting branch also re-enables accept and shows the waiting text.
        if (isCallNow) {
            videoLayout.setVisibility(View.GONE);
            loadingImage.setState(2, null);
        } else {
            subTitleText.setWaitingTxt(R.string.ipc_video_call_waiting);
            acceptText.setEnabled(true);
            acceptText.setAlpha(1F);
            videoLayout.setVisibility(View.GONE);
            loadingImage.setState(2, null);
        }
    }

    @Override
    public void showHangUpState(boolean isHangup) {
        titleText.setVisibility(isHangup ? View.GONE : View.VISIBLE);
        subTitleText.setVisibility(isHangup ? View.GONE : View.VISIBLE);
        acceptLayout.setVisibility(isHangup ? View.GONE : View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        openDoorText.setVisibility(View.GONE);
        if (isHangup) {
            // Once hung up, the 25-second timeout is cancelled so it cannot close the screen, and
            // the reject button becomes the hang-up button.
            timeoutHandler.removeCallbacksAndMessages(null);
            loadingImage.setState(2, null);
            rejectText.setText(R.string.ipc_video_call_hang_off);
            // After hang-up, the open-door button returns only if the presenter reports unlock
            // support.
            if (presenter.supportUnlock()) {
                openDoorText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setFailedVisible(boolean show) {
        failedText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOpenDoorButton() {
        openDoorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLockControls() {
        operaLayout.setVisibility(View.GONE);
        openDoorText.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAcceptControls() {
        operaLayout.setVisibility(View.VISIBLE);
        openDoorText.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetUnlock() {
        unlockView.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, for example an interrupted request, is treated the same as a
        // denial for request code 11.
        if (requestCode == 11 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ToastUtil.showToast(DoorBellDirectCameraActivity.this, getString(R.string.pps_not_recording));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            presenter.startConnect();
            focusHandled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setVideoView(cameraView.createdView());
        cameraView.setMonitorFullScale();
        cameraView.onResume();
        presenter.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cancels a pending onStop close when the user returns within 5 seconds during a call.
        // When not calling, the pending runnable still runs and stops the ring.
        if (presenter.isCalling()) {
            stopHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.onPause();
        presenter.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A finishing activity releases the presenter here, before onStop and onDestroy.
        if (isFinishing()) {
            L.d("Doorbell", "onPause -- finish");
            finishCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d("Doorbell", "onStop ");
        // Only for a stop without finishing, such as the screen going off or another app coming
        // forward. Any earlier pending check is cleared first, so at most one is queued.
        if (!isFinishing()) {
            stopHandler.removeCallbacksAndMessages(null);
            stopHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    L.d("Doorbell", "onStop -- ");
                    // After 5 seconds, an active call closes the screen, while a still-ringing
                    // call only stops the ring.
                    if (presenter.isCalling()) {
                        finishCall();
                    } else {
                        presenter.stopRing();
                    }
                }
            }, 5000L);
        }
    }

    private void finishCall(){
        // The presenter is released before finish so streaming and ringing end even if the
        // activity lingers.
        presenter.release();
        finish();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        focusHandled = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        stopHandler.removeCallbacksAndMessages(null);
        // Both handlers are emptied before being nulled, so no queued runnable can still call
        // finishCall on a destroyed presenter.
        timeoutHandler = null;
        stopHandler = null;
        super.onDestroy();
        // The MQTT 308 listener is unregistered after super.onDestroy, which ends the callbacks
        // that set callAccepted.
        MqttServiceUtils.unregisterMQTT308Listener();
    }
}
