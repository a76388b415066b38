/*
 * Runs the doorbell camera live-view screen as the view half of DoorBellCameraPresenter. Lifecycle
 * events, key presses, clicks and video-view callbacks go to the presenter, and the presenter
 * calls back through the IDoorBellCameraView methods to drive the loading states, full-screen
 * layout, recording, signal, battery, mute, quality and upgrade UI. onCreate must build the
 * presenter before the views and toolbar, because they read the device name, SDK provider and
 * device id from it. The orientation buttons only request an orientation; the resulting
 * configuration change is forwarded to the presenter. Teardown runs once, from onPause when
 * finishing or from onDestroy, whichever comes first.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.view.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import unnamed.ActivityRouter;
import unnamed.CameraConfig;
import unnamed.CameraNavigator;
import unnamed.CameraPlaybackRequest;
import unnamed.DoorBellCameraPresenter;
import unnamed.NetworkTypeHelper;
import unnamed.PermissionHelper;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {

    private TuyaCameraView cameraView;
    private View topBar;
    private CameraScreenOperateLayout operateLayout;
    private RelativeLayout previewLayout;
    private ToolBarTitleView titleView;
    private RelativeLayout controllerLayout;
    private CameraControllerToolBar controllerToolBar;
    private DoorBellCameraPresenter presenter;
    private CameraLoadingView loadingView;
    private TextView wifiSignalView;
    /**
     * Guards releaseResources so the presenter is torn down once even though both onPause and
     * onDestroy call it.
     */
    private boolean destroyed = false;
    private ImageView fullScreenButton;

    private ControlBoardLayout controlBoardLayout;
    /**
     * Stays non-null from the first showUpgradeDialog call until releaseResources, so the upgrade
     * prompt is built at most once per screen.
     */
    private Dialog upgradeDialog;

    /**
     * Retry hook for the loading view; showError and showAwakeFailed attach it, while
     * showLiveState and showOffline detach it so no retry is offered there.
     */
    private CameraLoadingView.OnRefreshListener refreshListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            presenter.refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stores panel type 2 globally; it is read back through CameraConfig.getPanelType() when
        // opening the camera settings and firmware upgrade pages.
        CameraConfig.setPanelType(2);
        super.onCreate(savedInstanceState);
        // Without a device bean the method returns before any layout or presenter exists, so
        // presenter stays null; releaseResources and the single-argument onSaveInstanceState check
        // for that.
        if (!isExitDeviceBean) {
            L.d("DoorBellCameraActivity", "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_doorbel_panel);

        initPresenter();
        // Views and toolbar are set up only for a supported device; otherwise a toast is shown and
        // the screen finishes without building them.
        if (presenter.isDeviceSupported()) {
            initViews();
            initToolbar();
            presenter.initData();
            return;
        }
        ToastUtils.showToast(this, R.string.ipc_tutk_not_support);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops any running recording before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.stopRecording();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        titleView.setTitleView(presenter.getDeviceName());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar,
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // While recording, the menu opens a confirm dialog instead of navigating;
                        // a positive answer only stops the recording, so the user has to tap the
                        // menu again to reach settings.
                        if (presenter.isRecording()) {
                            DialogUtil.createConfirmDialog(DoorBellCameraActivity.this, getString(R.string.point_out),
                                    getString(R.string.pps_video_shift_tip),
                                    getString(R.string.Confirm),
                                    getString(R.string.cancel), "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ViewTrackerAgent.onClick(dialog, which);
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                presenter.stopRecording();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Marks that the screen is leaving for another page; onResume resets
                            // this flag to false when the user comes back.
                            presenter.setJumpToOtherPage(true);
                            // Network type 1 opens the settings page with a fixed panel type of 2;
                            // any other type opens the camera settings page with the stored panel
                            // type.
                            if (NetworkTypeHelper.getNetworkType() == 1) {
                                CameraNavigator.openSettingPage(DoorBellCameraActivity.this, mDevId, 2);
                            } else {
                                CameraNavigator.openCameraSettingPage(DoorBellCameraActivity.this, mDevId, CameraConfig.getPanelType());
                            }
                        }
                        return true;
                    }
                });
    }

    private void initViews() {
        previewLayout = (RelativeLayout) findViewById(R.id.previewView);
        cameraView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        // The callback is set before createVideoView so that the render view's creation, reported
        // through onCreated, reaches the presenter.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getSdkProvider());

        topBar = findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(clickListener);
        operateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        operateLayout.setmOnClickListener(clickListener);

        controllerLayout = (RelativeLayout) findViewById(R.id.rl_controller);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(clickListener);
        wifiSignalView = (TextView) findViewById(R.id.tv_wifi_signal);
        loadingView = (CameraLoadingView) findViewById(R.id.lv_video_loading);
        controllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        // The control toolbar starts in live play mode.
        controllerToolBar.setPlayMode(ICameraP2P.PLAYMODE.LIVE.getValue());
        // The screen always starts with the portrait layout.
        updateFullScreenLayout(false);
        initControlBoard();
    }

    private void initControlBoard() {
        controlBoardLayout = (ControlBoardLayout) findViewById(R.id.contorller_panel);
        controlBoardLayout.init(this, this, presenter.getDevId());
    }

    /**
     * Landscape lets the preview fill the window under FLAG_FULLSCREEN; portrait gives it the full
     * screen width, a 16:9 height and places it below the action bar. In both branches
     * previewLayout and operateLayout receive the same LayoutParams object.
     */
    private void updateFullScreenLayout(boolean landscape) {
        if (landscape) {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            rootView.getChildAt(0).setFitsSystemWindows(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.topMargin = 0;
            previewLayout.setLayoutParams(lp);
            operateLayout.setLayoutParams(lp);
        } else {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Example: a screen width of 1080 gives 1080 * 9 / 16 = 607 with integer division.
            int width = ScreenUtils.getScreenWidth(this);
            // 16:9 preview area
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            previewLayout.setLayoutParams(lp);
            operateLayout.setLayoutParams(lp);
            previewLayout.requestLayout();
        }
    }

    private void initPresenter() {
        // The wake-up flag comes from the "doorbell_wakeup" extra and defaults to false when the
        // extra is absent.
        boolean isWakeUp = getIntent().getBooleanExtra("doorbell_wakeup", false);
        presenter = new DoorBellCameraPresenter<>(this, mDevId, isWakeUp, this);

    }

    @Override
    public void showElectricInfo(int tip, String data, int percent) {
        // Joins the label resource and the value with three spaces; for example a label "Battery"
        // and data "80%" give "Battery   80%".
        String vol = getString(tip) + "   " + data;
        controllerToolBar.isSupportElectric(true);
        controllerToolBar.showElectric(vol, percent);
    }

    @Override
    public void hideElectricInfo() {
        controllerToolBar.hideElectric();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's device id, or mDevId when onCreate returned before a presenter was
        // made.
        outState.putString("devId", presenter != null ? presenter.getDevId() : mDevId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId", presenter.getDevId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void updateTalkBackStatus(int status) {
        // Only status 2 counts as talking back; every other value turns the full-screen talk-back
        // state off.
        boolean isTalkingBack = status == 2;
        operateLayout.setTalkBackStatusFullScreen(isTalkingBack);
    }

    @Override
    public void updateMuteStatus(int status) {
        // Only status 2 is treated as muted; the mute icons are then refreshed in the preview.
        boolean isMuted = status == 2;
        operateLayout.updateMuteStatus(isMuted, true);
        operateLayout.mutePreviewShowImageView();
        operateLayout.showMutePreview();
    }

    @Override
    public void updateRecordTime(String time) {
        controllerToolBar.updateRecordTime(time);
    }

    @Override
    public void startRecordingUi() {
        // The full-screen button is hidden for as long as recording runs and shown again in
        // stopRecordingUi.
        fullScreenButton.setVisibility(View.GONE);
        controllerToolBar.startRecordRefresh();
    }

    @Override
    public void stopRecordingUi() {
        fullScreenButton.setVisibility(View.VISIBLE);
        controllerToolBar.stopRecordRefresh();
    }

    @Override
    public void updateQualityText(boolean hd) {
        // Picks the HD or standard label, then makes the quality text visible with its background
        // shape.
        if (hd) {
            operateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            operateLayout.setQualityText(getString(R.string.pps_standard));
        }

        operateLayout.showQualityText();
        operateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void initSystemBarColor() {
        // Clears only the full-screen window flag; no colour is set here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void updateSignal(String signalRange) {
        String signal = "";
        // The signal row is hidden when no value is given or the screen is in landscape.
        if (TextUtils.isEmpty(signalRange) || presenter.isLandscape()) {
            wifiSignalView.setVisibility(View.GONE);
        } else {
            try {
                // Values from 1 to 98 show as a percentage and values up to 0 as dBm; 99 and
                // above, or text that fails to parse, leave the string empty and hide the row. For
                // example "75" gives "75%", "-60" gives "-60dBm", "0" gives "0dBm" and "100" is
                // hidden.
                int range = Integer.parseInt(signalRange);
                if (range < 99) {
                    if (range > 0) {
                        signal = range + "%";
                    } else {
                        signal = range + "dBm";
                    }
                }

            } catch (NumberFormatException ignore) {

            }
            if (TextUtils.isEmpty(signal)) {
                wifiSignalView.setVisibility(View.GONE);
            } else {
                wifiSignalView.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signal);
                wifiSignalView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void toggleTopBars(boolean isVisible) {
        // Showing slides the top bar down and the operate layout up into view; hiding reverses
        // both directions.
        if (isVisible) {
            animateView(topBar, R.anim.camera_push_down_in, View.VISIBLE);
            animateView(operateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            animateView(topBar, R.anim.camera_push_up_out, View.GONE);
            animateView(operateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public boolean isTopBarVisible() {
        return topBar.getVisibility() == View.VISIBLE;
    }

    /**
     * True between an animation's start and end callbacks; animateView drops new requests while it
     * is set, leaving that view's visibility unchanged.
     */
    private boolean animating;

    /**
     * Copy of the operate layout's params, built on the first showLiveState and reused on every
     * later call.
     */
    private RelativeLayout.LayoutParams operateLayoutParams = null;

    private void animateView(final View view, int resId, final int visibility) {
        Animation hideAnim = AnimationUtils.loadAnimation(this, resId);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // In portrait the operate layout stays visible even after a hide animation; only
                // in landscape does it take the requested visibility.
                if (view.getId() == R.id.camera_screen_operate_layout) {
                    if (!presenter.isLandscape()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(visibility);
                    }
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener sets visibility only when an animation actually runs, so a skipped request
        // changes nothing.
        if (!animating && view != null) {
            view.startAnimation(hideAnim);
        }
    }

    @Override
    public void enterFullScreen() {
        // Drops window insets and hides the control board, then switches to the landscape layout,
        // hides the portrait controls, action bar, full-screen button and signal text, and shows
        // the top bar and operate layout.
        prepareFullScreen();
        updateFullScreenLayout(true);
        controllerLayout.setVisibility(View.GONE);
        controlBoardLayout.setVisibility(View.GONE);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.VISIBLE);
        operateLayout.updateView(true);
        operateLayout.setScreenFull(false);
        fullScreenButton.setVisibility(View.GONE);
        wifiSignalView.setVisibility(View.GONE);
    }

    private void prepareFullScreen() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        rootView.getChildAt(0).setFitsSystemWindows(false);
        controlBoardLayout.setVisibility(View.GONE);
    }

    private void clearFullScreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void exitFullScreen() {
        // Clears the full-screen flag, restores the portrait layout and tells the presenter before
        // showing the portrait controls again.
        clearFullScreenFlag();
        updateFullScreenLayout(false);
        presenter.onExitFullScreen();
        controllerLayout.setVisibility(View.VISIBLE);
        controlBoardLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        topBar.setVisibility(View.GONE);
        operateLayout.showScreenOrigin();
        operateLayout.showQuality();
        operateLayout.showQualityText();
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveState() {
        // State 1 is the state also used by hideLoadingView; the retry listener is removed because
        // there is nothing to retry while live.
        loadingView.setState(1);
        controllerLayout.setVisibility(View.VISIBLE);
        loadingView.setRefrechListener(null);
        if (operateLayoutParams == null) {
            // The copy is made from the operate layout's params at the time of the first call and
            // gets a rule to sit below the action bar.
            operateLayoutParams = new RelativeLayout.LayoutParams(operateLayout.getLayoutParams());
            operateLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        operateLayout.setLayoutParams(operateLayoutParams);

        operateLayout.showDirect();
        operateLayout.mutePreviewShowImageView();
        operateLayout.toggleFullOperator(true);
        // Going live while already in landscape switches straight to full screen; in portrait the
        // mute, screen, quality and quality-text controls are shown instead.
        if (presenter.isLandscape()) {
            enterFullScreen();
            fullScreenButton.setVisibility(View.GONE);
        } else {
            operateLayout.showMutePreview();
            operateLayout.showScreenOrigin();
            operateLayout.showQuality();
            operateLayout.showQualityText();
        }

    }

    @Override
    public void showError(String message) {
        // State 2 shows the message with a retry that calls presenter.refresh(); the mute preview
        // and quality controls are removed until the stream is live again.
        controllerLayout.setVisibility(View.GONE);
        loadingView.setErrorMsg(message);
        loadingView.setState(2);
        loadingView.setRefrechListener(refreshListener);
        operateLayout.removeMutePreview();
        operateLayout.removeQuality();
    }

    @Override
    public void showAwakeFailed() {
        // Same error state as showError with the awake-failed text, but the mute preview and
        // quality controls are left in place.
        controllerLayout.setVisibility(View.GONE);
        loadingView.setErrorMsg(getResources().getString(R.string.ipc_status_awake_failed));
        loadingView.setState(2);
        loadingView.setRefrechListener(refreshListener);
    }

    @Override
    public void showTitle(String title) {
        titleView.setTitleView(title);
    }

    @Override
    public void retryConnect() {
        presenter.reconnect();
    }


    @Override
    public void hideLoadingView() {
        loadingView.setState(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on only while resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraView.onResume();
        presenter.setJumpToOtherPage(false);

        // The video view is bound to the presenter again on every resume, and only for a supported
        // device.
        if (presenter.isDeviceSupported()) {
            presenter.bindVideoView(cameraView.createdView());
            presenter.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraView.onPause();
        if (presenter.isDeviceSupported()) {
            presenter.onPause();
        }
        // When the screen is finishing, resources are released here instead of waiting for
        // onDestroy; the destroyed flag makes the later onDestroy call do nothing.
        if (isFinishing()) {
            releaseResources();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 11 is the request code the talk-back button uses for the microphone; for codes 10
        // and 11 an empty or denied result shows the matching toast.
        switch (requestCode) {
            case 10:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtils.showToast(this, getString(R.string.pps_not_storage));
                }
                break;
            case 11:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtils.showToast(this, getString(R.string.pps_not_recording));
                }
            default:
                break;
        }
    }

    /**
     * Only the first call releases: it marks the screen destroyed, dismisses and drops the dialog
     * and calls presenter.onDestroy(). Later calls do nothing.
     */
    private void releaseResources() {
        if (!destroyed) {
            destroyed = true;
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
            }
            upgradeDialog = null;
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    @Override
    public void showUpgradeDialog(UpgradeInfoBean upgradeInfoBean) {
        // Type 2 passes a null cancel text and false as the flag, so only the upgrade button is
        // offered; every other type gets a cancel button and true. Confirm opens the firmware
        // upgrade page with the stored panel type, and cancel does nothing.
        if (upgradeDialog == null) {
            upgradeDialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.firmware_has_upgrade_title),
                    getString(R.string.new_version_title, upgradeInfoBean.getVersion()) + "\n" + upgradeInfoBean.getDesc(),
                    getString(R.string.firmware_upgrade_now),
                    2 == upgradeInfoBean.getType() ? null : getString(R.string.cancel)
                    , 2 != upgradeInfoBean.getType(),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            CameraNavigator.openFirmwareUpgrade(DoorBellCameraActivity.this, mDevId, CameraConfig.getPanelType());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    @Override
    public String getPageName() {
        return "DoorBellCameraActivity";
    }

    @Override
    public void showLoadingState(int loadingState, String errorMessage) {
        // The message passed in is shown as the loading text, with the state value given by the
        // caller.
        loadingView.setLoadingMsg(errorMessage);
        loadingView.setState(loadingState);
    }

    @Override
    public void showOffline() {
        // Offline uses error state 2 but hides the error button and clears the retry listener, so
        // no refresh can be triggered; the signal text is hidden too.
        loadingView.setErrorMsg(getResources().getString(R.string.equipment_offline));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        wifiSignalView.setVisibility(View.GONE);
    }

    @Override
    public void openPlayback() {
        // Sets the leaving flag that onResume clears, then opens the doorbell playback route with
        // the device id under "extra_camera_uuid".
        presenter.setJumpToOtherPage(true);
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        ActivityRouter.open(new CameraPlaybackRequest(this, "doorbell_camera_playback_panel")
                .putExtras(bundle));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            // The full-screen and back buttons only request an orientation; the layout itself
            // changes after the configuration change reaches the presenter.
            if (R.id.iv_full_screen == view.getId()) {
                //点击全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == view.getId()) {
                // Quality changes only when the presenter allows one; the button then shows a
                // loading state until updateQualityText refreshes it.
                if (presenter.canChangeQuality()) {
                    operateLayout.qualityShowLoading();
                    presenter.changeQuality();
                }
            } else if (R.id.iv_mute == view.getId()) {
                // The portrait mute button shows a loading state before toggling, while the
                // full-screen mute button toggles without one.
                operateLayout.mutePreviewShowLoading();
                presenter.toggleMute();
            } else if (R.id.iv_camera_back == view.getId()) {
                //点击退出全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_mute_preview_screen == view.getId()) {
                //视频页静音按钮
                presenter.toggleMute();
            } else if (R.id.iv_camera_speak_screen == view.getId()) {
                //视频页对讲按钮
                if (PermissionHelper.requestPermission(DoorBellCameraActivity.this, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
                    // Talk-back is toggled only when PermissionHelper.requestPermission returns
                    // true for the microphone; it is passed request code 11, which
                    // onRequestPermissionsResult handles.
                    presenter.toggleTalkBack();
                }
            }
        }
    };


    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            super.onCreated(renderView);
            // The render view created by TuyaCameraView is handed to the presenter, and taps on
            // the video are forwarded to it as well.
            presenter.onVideoViewCreated(renderView);
        }

        @Override
        public void videoViewClick() {
            presenter.onVideoViewClick();
        }
    };

}
