/*
 * Drives the camera panel screen, which covers live video, playback of recorded video, full-screen
 * mode, PTZ (pan-tilt) movement, a calendar of recorded days and device dialogs. The activity is
 * the passive view of a CameraPanelPresenter. Listeners for touches, the timebar, the calendar,
 * PTZ arrows, the toolbar menu and clicks forward user actions to the presenter, and the presenter
 * pushes state back through the ITYCameraPanelView methods. onCreate must build the presenter
 * before anything else, because later setup reads it. If the device is not supported the activity
 * finishes without creating its views. The presenter's full-screen flag and play mode choose the
 * branch in most view updates, and cached layout parameters keep the operate layout's live and
 * playback sizes fixed after their first use.
 */
package com.tuya.smart.camera.whitepanel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.PTZControlView;
import com.tuya.smart.camera.uiview.view.PTZPopupWindow;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.widget.TYControlBoardLayout;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;
import java.util.Map;

import unnamed.CameraAlertDialog;
import unnamed.CameraConfig;
import unnamed.CameraDialogs;
import unnamed.PtzDirection;
import unnamed.CameraNavigator;
import unnamed.CameraPanelPresenter;
import unnamed.DeviceConfigReader;
import unnamed.NetworkTypeHelper;
import unnamed.PermissionHelper;
import unnamed.R;
import unnamed.StatusBarHelper;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;
import unnamed.ScreenUtils;

/**
 * Implements the panel view interface, so the presenter calls these methods to change the screen.
 * It also handles clicks for the full-screen, back, quality, play, mute and speak buttons.
 */
public class TYCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, ITYCameraPanelView {

    private ToolBarTitleView titleView;
    private TuyaCameraView cameraView;
    private RelativeLayout mediaLayout;
    /**
     * Layout params cached on first use so the operate layout keeps one size per mode.
     * directLayoutParams is used for live view in portrait, and playbackLayoutParams holds the
     * taller playback size that makes room for the ruler.
     */
    private RelativeLayout.LayoutParams directLayoutParams = null, playbackLayoutParams = null;

    /**
     * True while a bar show or hide animation runs. animateViewVisibility will not start a new
     * animation while it is set, and the operate layout's buttons are disabled for that time.
     */
    private boolean animating = false;
    private CalendarManager calendarManager;
    private TextView rulerTimeView;
    private ImageView fullScreenButton, bigSelectorButton;
    private CameraControllerToolBar controllerToolBar;
    private CameraLoadingView loadingView;
    private TextView wifiSignalView;
    private View fullTopBar;
    private PTZPopupWindow ptzWindow;
    private CameraScreenOperateLayout screenOperateLayout;
    /**
     * Built lazily by showSdcardAbnormalDialog and reused on later calls, so its click listener is
     * created only once.
     */
    private CameraAlertDialog sdcardDialog;

    private CameraPanelPresenter presenter;

    /**
     * Installed on the loading view only while the video fills the screen. It returns true, so
     * every touch there is consumed and only reported to the presenter, which can toggle the bars.
     */
    private View.OnTouchListener panelTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            presenter.onScreenTouch();
            return true;
        }
    };

    /**
     * Month arrows set the calendar's query flag before asking the presenter for that month.
     * updateUsableDays clears the flag again when the usable days arrive. The boolean passed to
     * queryMonth is true for the previous month and false for the next.
     */
    private CalendarManager.OnCalenderOperateListener calendarOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onPreMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            presenter.queryMonth(year, month, true);
        }

        @Override
        public void onNextMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            presenter.queryMonth(year, month, false);
        }

        @Override
        public void onTodayClick() {
            // Today asks for recordings on the calendar manager's current year, month and day, not
            // on the selected day.
            presenter.queryDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Set on the loading view at start and restored by showConnectError. The playback, play and
     * offline error screens set it to null, so retry is only possible from a connection error.
     */
    private CameraLoadingView.OnRefreshListener refreshListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            // The null check covers a refresh that arrives before initPresenter has run.
            if (presenter != null)
                presenter.retry();
        }
    };

    /**
     * Handles dragging on the playback ruler. While dragging, the time under the cursor is shown
     * above the ruler, and on release the presenter seeks to that point.
     */
    private OldTimebarView.OnBarMoveListener timebarListener = new OldTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long leftScrollTime, long rightScrollTime, long playTime) {
            // A play time of -1 means no valid time is under the cursor, so the floating time
            // label is hidden rather than set to a formatted -1.
            if (playTime != -1) {
                rulerTimeView.setVisibility(View.VISIBLE);
                String timeText = TimeZoneUtils.formatTime(playTime);
                rulerTimeView.setText(timeText);
            } else {
                rulerTimeView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onBarMoveFinish(long leftScrollTime, long rightScrollTime, long playTime) {
            TimePieceBean timePieceBean = new TimePieceBean();
            // TimePieceBean takes int fields, so the long scroll times are cast. The seek is sent
            // before onTimebarReleased tells the presenter that the drag has ended.
            timePieceBean.setStartTime((int) leftScrollTime);
            timePieceBean.setPlayTime((int) playTime);
            timePieceBean.setEndTime((int) rightScrollTime);
            presenter.seekTo(timePieceBean);
            rulerTimeView.setVisibility(View.GONE);
            presenter.onTimebarReleased();
        }

        @Override
        public void onBarActionDown() {
            presenter.onTimebarTouchDown();
        }
    };


    /**
     * Bridges the video view to the presenter. The render view is handed over once created, taps
     * count as screen touches, and swipe directions arrive as strings that PtzDirection parses
     * before the camera is moved.
     */
    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            presenter.setVideoView(renderView);
        }

        @Override
        public void videoViewClick() {
            presenter.onScreenTouch();
        }

        @Override
        public void startCameraMove(String direction) {
            PtzDirection d = PtzDirection.parseDirectionFromString(direction);
            presenter.moveCamera(d);
        }

        @Override
        public void onActionUP() {
            // Lifting the finger after a swipe ends any PTZ movement that startCameraMove began.
            presenter.onMoveStopped();
        }
    };

    /**
     * The order matters. The presenter is created right after the layout is set, because
     * initToolbar, initViews and initControlBoard all read from it. presenter.start runs last,
     * after every view and the calendar manager exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The camera mode is set before the base class creates the activity. The settings and
        // firmware navigators later read it back through CameraConfig.getMode().
        CameraConfig.setMode(2);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_tycamera_panel);
        initPresenter();
        if (presenter.isSupported()) {
            initToolbar();
            initViews();

            calendarManager = new CalendarManager(this);
            calendarManager.setOnCalenderShiftListener(calendarOperateListener);
            calendarManager.setOnChooseListener(calendarChooseListener);
            // initControlBoard must follow initViews, which is where controlBoardLayout is looked
            // up.
            initControlBoard();
            presenter.start();
            return;
        } else {
            // Unsupported devices get a toast and the activity finishes with no views initialised.
            // onResume checks isSupported for this reason, so it never touches the null views.
            ToastUtils.showShort(this, R.string.ipc_tutk_not_support);
            finish();
        }

    }

    /**
     * Clearing FLAG_FULLSCREEN keeps the status bar visible in the portrait layout.
     * applyFullScreen sets or clears the flag again when the mode changes.
     */
    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private TYControlBoardLayout controlBoardLayout;

    /**
     * Binds the control board to this activity and the presenter's device id, then refreshes it
     * once so it shows current state at start.
     */
    private void initControlBoard() {
        controlBoardLayout.bind(this, this, presenter.getDevId());
        controlBoardLayout.refresh();
    }

    /**
     * Builds the toolbar with a fixed status bar colour, the presenter's title and a menu. The
     * menu's one handler either confirms a pending video shift or opens the device settings.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarHelper.setStatusBarColor(this, 0xFF161823);
        titleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        titleView.setTitleView(presenter.getTitle());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While a video shift is in progress, the menu asks for confirmation instead of
                // navigating. Only the positive button calls confirmVideoShift, and cancelling
                // leaves the shift as it was.
                if (presenter.isVideoShifting()) {
                    DialogUtil.createConfirmDialog(TYCameraPanelActivity.this, TYCameraPanelActivity.this.getString(R.string.point_out),
                            getString(R.string.pps_video_shift_tip),
                            getString(R.string.Confirm),
                            getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ViewTrackerAgent.onClick(dialogInterface, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        presenter.confirmVideoShift();
                                    }
                                }
                            }).show();
                } else {
                    // A network type of 1 opens the wired settings screen with a fixed mode
                    // argument of 2. Any other type opens the normal settings screen with the mode
                    // stored in CameraConfig.
                    if (NetworkTypeHelper.getNetworkType() == 1) {
                        CameraNavigator.startWiredSetting(TYCameraPanelActivity.this, mDevId, 2);
                    } else {
                        CameraNavigator.startSetting(TYCameraPanelActivity.this, mDevId, CameraConfig.getMode());
                    }
                }
                return true;
            }
        });
    }


    //View的初始化
    private void initViews() {
        // Looks up every view and wires its listeners. The video view is then created with the
        // presenter's video type, and PTZ gestures are enabled when the device supports them.
        cameraView = (TuyaCameraView) findViewById(R.id.tuya_cameraview);
        rulerTimeView = (TextView) findViewById(R.id.tv_ruler_time);


        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(this);


        loadingView = (CameraLoadingView) findViewById(R.id.lv_video_loading);
        loadingView.setRefrechListener(refreshListener);

        wifiSignalView = (TextView) findViewById(R.id.tv_wifi_signal);
        bigSelectorButton = (ImageView) findViewById(R.id.iv_camera_big_selector);
        bigSelectorButton.setOnClickListener(this);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        fullTopBar = findViewById(R.id.rl_camera_full_top_bar);


        //初始化PTZ的view
        ptzWindow = (PTZPopupWindow) findViewById(R.id.camera_ptz_window);

        screenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        screenOperateLayout.setmOnClickListener(this);
        screenOperateLayout.setOnRuleMoveListener(timebarListener);

        controllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        controlBoardLayout = (TYControlBoardLayout) findViewById(R.id.rl_panel);
        mediaLayout = (RelativeLayout) findViewById(R.id.media_layout);
        // The callback is set before createVideoView, so the onCreated call that passes the render
        // view to the presenter is not missed.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getVideoType());

        // Only for PTZ-capable devices, directional gestures on the render view move the camera,
        // and onCancel stops the movement. Other devices get no direction callback.
        if (presenter.isPtzSupported()) {
            cameraView.supportPTZ();
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    presenter.moveCamera(PtzDirection.LEFT);
                }

                @Override
                public void onRight() {
                    presenter.moveCamera(PtzDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    presenter.moveCamera(PtzDirection.UP);
                }

                @Override
                public void onDown() {
                    presenter.moveCamera(PtzDirection.DOWN);
                }

                @Override
                public void onCancel() {
                    presenter.onMoveStopped();
                }
            });
        }


        // Runs last in initViews because it reads mediaLayout, loadingView and
        // screenOperateLayout, which are all found above.
        adjustVideoSize();


    }

    @Override
    public void updateTitle(String title) {
        titleView.setTitleView(title);
    }

    /**
     * Sizes the media container and the operate overlay to the screen width at a 16:9 ratio,
     * placed below the action bar. For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607
     * px, with the integer division dropping the .5.
     */
    private void adjustVideoSize() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeightVideo = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        mediaLayoutParams.width = screenWidth;
        mediaLayoutParams.height = screenHeightVideo;
        mediaLayoutParams.topMargin = 0;
        mediaLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);

        // When the media layout holds exactly one child, the loading view is made to fill the
        // container. Other child counts keep the loading view's own params.
        if (mediaLayout.getChildCount() == 1) {
            RelativeLayout.LayoutParams cameraLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(cameraLayoutParams);
        }

        mediaLayout.setLayoutParams(mediaLayoutParams);

        // The overlay gets its own new params object with the same size as the media container, so
        // later changes to one do not move the other.
        RelativeLayout.LayoutParams operateLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeightVideo);
        operateLayoutParams.topMargin = 0;
        operateLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        screenOperateLayout.setLayoutParams(operateLayoutParams);
        mediaLayout.requestLayout();
    }


    /**
     * Uses mDevId from the base activity, so it must run after super.onCreate, which is the order
     * onCreate keeps.
     */
    private void initPresenter() {
        presenter = new CameraPanelPresenter(this, mDevId, this);
    }

    /**
     * Plays an enter or exit animation and applies the target visibility only when it ends. If
     * another animation is marked as running, nothing starts and the view's visibility stays
     * unchanged.
     */
    private void animateViewVisibility(final View view, int animationResourei, final int visibility) {
        Animation anim = AnimationUtils.loadAnimation(this, animationResourei);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                screenOperateLayout.setButtonClickState(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The operate layout is only hidden while full screen. Outside full screen it is
                // forced back to VISIBLE whatever visibility was asked for.
                if (view.getId() == R.id.camera_screen_operate_layout) {
                    if (presenter.isFullScreen())
                        view.setVisibility(visibility);
                    else
                        view.setVisibility(View.VISIBLE);
                } else
                    view.setVisibility(visibility);
                animating = false;
                screenOperateLayout.setButtonClickState(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is attached before this check, but the view is not touched when an
        // animation is already flagged or when the view is null.
        if (!animating && view != null) {
            view.startAnimation(anim);
        }
    }

    /**
     * Shows or hides the full-screen top bar and the operate layout together. Hiding also clears
     * the ruler time label at once rather than animating it.
     */
    @Override
    public void setFullScreenBarsVisible(boolean visible) {
        if (visible) {
            animateViewVisibility(fullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            animateViewVisibility(screenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            rulerTimeView.setVisibility(View.GONE);
            animateViewVisibility(fullTopBar, R.anim.camera_push_up_out, View.GONE);
            animateViewVisibility(screenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    /**
     * Reports visibility from the top bar alone. The presenter can read it to decide between
     * showing and hiding the bars.
     */
    @Override
    public boolean isFullScreenBarVisible() {
        return fullTopBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The sound state comes from the caller's capability argument, where any non-zero value counts
     * as sound on. Whether the mute control exists at all depends on the per-device stored config.
     * A missing key reads as -1.
     */
    @Override
    public void updateMuteStatus(int hardwareCapability, boolean isTalkback) {
        boolean isSound = hardwareCapability != 0;

        DeviceConfigReader deviceConfigReader = new DeviceConfigReader(this, mDevId);
        int mHardwareCapabilityCount = deviceConfigReader.getInt("hardwareCapability_count", -1);
        int mHardwareCapabilityVoice = deviceConfigReader.getInt(
                "hardwareCapability", -1);

        screenOperateLayout.setHardwarCapability(mHardwareCapabilityCount, mHardwareCapabilityVoice);
        // The mute preview is removed when the stored count is 1 or unset and the voice value is 2
        // or unset. For example, with both keys missing (-1, -1) it is removed, while count 2 with
        // voice 2 keeps it.
        if (((mHardwareCapabilityCount == 1) || (mHardwareCapabilityCount == -1)) && ((mHardwareCapabilityVoice == 2) || (mHardwareCapabilityVoice == -1))) {
            screenOperateLayout.removeMutePreview();
        } else {
            // In full screen the combined mute and talk-back controls are updated. In portrait
            // only the preview button's selected state is set and the button is shown.
            if (presenter.isFullScreen()) {
                screenOperateLayout.updateMuteStatus(isSound, isTalkback);
                screenOperateLayout.mutePreviewShowImageView();
            } else {
                screenOperateLayout.setMutePreviewImageSelected(isSound);
                screenOperateLayout.mutePreviewShowImageView();
                screenOperateLayout.showMutePreview();
            }
        }


    }

    /**
     * Dispatches by view id. The full-screen and back buttons only request an orientation, and the
     * real layout switch follows from the configuration change that rotation causes.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (R.id.iv_full_screen == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.tv_quality == v.getId()) {
            // The quality control shows its loading state before the presenter is asked to switch.
            // updateQuality later replaces it with the new text.
            screenOperateLayout.qualityShowLoading();
            presenter.onQualityClick();
        } else if (R.id.iv_camera_big_selector == v.getId() || R.id.iv_camera_play_screen == v.getId()) {
            presenter.onPlayScreenClick();
        } else if (R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.iv_mute == v.getId() || R.id.iv_camera_mute_preview_screen == v.getId()) {
            // Portrait shows the preview's own mute button (iv_mute), full screen its mute.
            screenOperateLayout.mutePreviewShowLoading();
            presenter.onMutePreviewClick();
        } else if (R.id.iv_camera_speak_screen == v.getId()) {
            // Talk needs RECORD_AUDIO. When checkPermission does not pass, request code 11 is
            // used, and its result in onRequestPermissionsResult only toasts on denial. The user
            // must tap again once the permission is granted.
            if (PermissionHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
                presenter.onSpeakClick();
            }
        }
    }

    /**
     * Rotations requested in onClick arrive here. The presenter decides the new mode and can call
     * back into switchScreenMode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateTalkBackStatus(boolean showTalkBack) {
        screenOperateLayout.setTalkBackStatusFullScreen(showTalkBack);
    }

    @Override
    public void switchScreenMode(boolean isFullScreen) {
        applyFullScreen(isFullScreen);
    }

    /**
     * Rebuilds the whole layout for a mode. When the flag is true, the action bar, control board
     * and 16:9 media container come back and the top bar is hidden. When it is false, the window
     * goes full screen and media fills the parent. The live or playback branch inside each case
     * then picks the operate layout's controls.
     */
    private void applyFullScreen(final boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            loadingView.setOnTouchListener(null);
            fullTopBar.setVisibility(View.GONE);
            controlBoardLayout.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeightVideo = screenWidth * 9 / 16;
            //通过调整媒体容器来调整视频播放的居中
            RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
            mediaLayoutParams.width = screenWidth;
            mediaLayoutParams.height = screenHeightVideo;
            mediaLayoutParams.topMargin = 0;
            mediaLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mediaLayout.setLayoutParams(mediaLayoutParams);
            fullScreenButton.setVisibility(View.VISIBLE);
            screenOperateLayout.showScreenOrigin();
            // In live mode the ruler label is hidden, the quality button returns and the presenter
            // refreshes the live stream. Playback instead sizes the overlay with the taller cached
            // playback params and shows the ruler.
            if (presenter.getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                rulerTimeView.setVisibility(View.GONE);
                screenOperateLayout.showQuality();
                presenter.refreshLive();
            } else {
                screenOperateLayout.removeQuality();
                // This reuses the params cached by showPlaybackView, or builds them from the video
                // size when none are cached yet.
                screenOperateLayout.setLayoutParams(playbackLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeightVideo)));
                screenOperateLayout.showPlayBack();
                screenOperateLayout.rulerSet();
                wifiSignalView.setVisibility(View.GONE);
            }
            // The PTZ panel comes back only if showPtzWindow marked it as shown before. It is
            // hidden in the other mode.
            if (ptzWindow != null && ptzWindow.isShow()) {
                ptzWindow.setVisibility(View.VISIBLE);
            }
            screenOperateLayout.setVisibility(View.VISIBLE);

        } else {
            // Turning off fitsSystemWindows on the root content child, together with
            // FLAG_FULLSCREEN, lets the media area take the space of the status bar.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            content.getChildAt(0).setFitsSystemWindows(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            // While media fills the screen, touches on the loading view go to the presenter
            // through panelTouchListener. The other mode sets the listener back to null.
            loadingView.setOnTouchListener(panelTouchListener);
            fullTopBar.setVisibility(View.VISIBLE);
            controlBoardLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mediaLayoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
            mediaLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mediaLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mediaLayoutParams.topMargin = 0;
            mediaLayout.setLayoutParams(mediaLayoutParams);
            fullScreenButton.setVisibility(View.GONE);
            wifiSignalView.setVisibility(View.GONE);
            if (ptzWindow != null)
                ptzWindow.setVisibility(View.GONE);
            screenOperateLayout.setVisibility(View.VISIBLE);
            // The operate layout gets the same params object as the media container, so both fill
            // the parent. Any later change to that object affects both views.
            screenOperateLayout.setLayoutParams(mediaLayoutParams);
            // Live mode drops the quality button and passes true to updateView and false to
            // setScreenFull. Playback passes the opposite values.
            if (presenter.getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                screenOperateLayout.removeQuality();
                screenOperateLayout.updateView(true);
                screenOperateLayout.setScreenFull(false);

            } else {
                screenOperateLayout.updateView(false);
                screenOperateLayout.setScreenFull(true);
            }
        }
        mediaLayout.requestLayout();
        screenOperateLayout.requestLayout();
    }

    /**
     * A quality value of 4 shows the HD label, and every other value shows standard. The quality
     * button is only shown again when not in full screen.
     */
    @Override
    public void updateQuality(int quality) {
        // 显示分辨率
        if (quality == 4) {
            screenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            screenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        screenOperateLayout.showQualityText();
        screenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);

        if (presenter.isFullScreen()) return;
        screenOperateLayout.showQuality();

    }

    /**
     * Shows the Wi-Fi signal only for live view outside full screen. An empty signal always hides
     * the label, while a non-empty one in other modes leaves it as it was.
     */
    @Override
    public void updateWifiSignal(String signal) {
        String showStr = "";

        if (TextUtils.isEmpty(signal)) {
            wifiSignalView.setVisibility(View.GONE);
        } else if (presenter.getPlayMode() == ICameraP2P.PLAYMODE.LIVE && !presenter.isFullScreen()) {

            if (null != signal) {
                try {
                    // Values from 1 to 98 are shown as a percentage, for example "75" gives "75%".
                    // Zero or below is shown in dBm, for example "-60" gives "-60dBm". A value of
                    // 99 or more, or text that is not a number, leaves showStr empty, so the label
                    // is hidden.
                    int dbm = Integer.parseInt(signal);
                    if (dbm < 99) {
                        if (dbm > 0) {
                            showStr += dbm + "%";
                        } else {
                            showStr += dbm + "" + "dBm";
                        }
                    }
                } catch (NumberFormatException e) {
                    // not a number: no signal text is shown
                }
            }
            if (TextUtils.isEmpty(showStr)) {
                wifiSignalView.setVisibility(View.GONE);
            } else {
                wifiSignalView.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + showStr);
                wifiSignalView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While recording, the controls that would change the stream are removed: mute preview,
     * full-screen button, ruler and quality. The tool bar is told the play mode so it can run its
     * record timer.
     */
    @Override
    public void onRecordStart(final ICameraP2P.PLAYMODE playMode) {
        screenOperateLayout.removeMutePreview();
        fullScreenButton.setVisibility(View.GONE);

        controllerToolBar.setPlayMode(playMode.getValue());
        controllerToolBar.startRecordRefresh();
        screenOperateLayout.removeRuler();

        screenOperateLayout.removeQuality();

    }

    /**
     * Undoes onRecordStart. The ruler comes back for playback and the quality button for any other
     * mode.
     */
    @Override
    public void onRecordStop() {
        screenOperateLayout.showMutePreview();
        fullScreenButton.setVisibility(View.VISIBLE);
        controllerToolBar.stopRecordRefresh();
        if (presenter.getPlayMode() == ICameraP2P.PLAYMODE.PLAYBACK) {

            screenOperateLayout.showRuler();
        } else {
            screenOperateLayout.showQuality();
        }
    }

    /**
     * Code 10 is the storage request and code 11 the recording request made from onClick. Both
     * only show a toast when the grant is missing or the result array is empty. Nothing is retried
     * on success.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 10:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted, nothing to do
                } else {
                    //提示三方，开启SD卡存储读写动态权限;

                    ToastUtils.showShort(this, getString(R.string.pps_not_storage));
                }
                break;
            case 11:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted, nothing to do
                } else {//获取权限失败
                    ToastUtils.showShort(this, getString(R.string.pps_not_recording));
                }

                break;
        }
    }

    /**
     * Days marked as invalid time are ignored. Any other pick asks the presenter for that day's
     * recordings.
     */
    private Calendar.OnChooseListener calendarChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean invalidTime, int week, int position) {
            if (!invalidTime) {
                presenter.queryDay(year, month, day);
            }

        }


    };

    @Override
    public CalendarManager getCalendarManager() {
        return calendarManager;
    }

    @Override
    public void updateRecordTime(String time) {
        controllerToolBar.updateRecordTime(time);
    }

    @Override
    public void setSelectedDay(int year, int month, int day) {
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    /**
     * Loads recordings for the month the calendar is currently showing.
     */
    @Override
    public void queryCurrentMonth() {
        presenter.loadMonthRecords(calendarManager.getCurYear(), calendarManager.getCurMonth());
    }

    /**
     * The ruler receives its pieces first and then the scale for the timestamp. rulerSet runs
     * last, after both are in place.
     */
    @Override
    public void updateTimeline(List<TimePieceBean> timePieceBeans, long timestamp) {
        screenOperateLayout.updateRulerView(timePieceBeans);
        screenOperateLayout.updateCurrentRulerViewScale(timestamp);
        screenOperateLayout.rulerSet();

    }

    /**
     * Each call marks the feature as supported before showing the value, so the tool bar shows the
     * reading only after the first call.
     */
    @Override
    public void showTemperature(String temperature) {
        controllerToolBar.isSupportTemperature(true);
        controllerToolBar.showTemperature(temperature);
    }

    @Override
    public void showHumidity(String humidity) {
        controllerToolBar.isSupportHumidity(true);
        controllerToolBar.showHumdity(humidity);
    }

    /**
     * The playback params, cached on first use: the given size below the action bar, 55dp taller
     * so the ruler fits below the video.
     */
    private RelativeLayout.LayoutParams playbackLayoutParams(ViewGroup.LayoutParams size) {
        if (playbackLayoutParams == null) {
            playbackLayoutParams = new RelativeLayout.LayoutParams(size);
            playbackLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            // Built only on the first call, so the size argument is ignored afterwards. The height
            // gets 55 dp, converted to pixels, on top of the given size, for example a 607 px
            // video plus the ruler strip.
            playbackLayoutParams.height += DensityUtil.dip2px(55);
        }
        return playbackLayoutParams;
    }

    /**
     * Switches the title to the day navigator, whose arrows step to the previous or next day. The
     * operate layout is then prepared for playback, and in full screen the layout is only marked
     * full.
     */
    @Override
    public void showPlaybackView() {
        titleView.showAllView();
        controllerToolBar.showPlayback();

        // Shifts the title view by a fixed amount of 170 through StatusBarHelper.
        // showPlaybackError does the same when it also shows the arrows.
        StatusBarHelper.adjustView(titleView, 170);

        titleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onPreviousDayClick();
            }
        });
        titleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onNextDayClick();
            }
        });
        screenOperateLayout.removeQuality();


        // Outside full screen the overlay takes the cached playback params. If this is the first
        // call, they are copied from the overlay's current params, so a later size change is not
        // picked up.
        if (!presenter.isFullScreen()) {

            // The params are copied from the operate layout once and then cached. Later calls
            // reuse the size measured at first use.
            screenOperateLayout.setLayoutParams(playbackLayoutParams(screenOperateLayout.getLayoutParams()));
            rulerTimeView.setVisibility(View.GONE);
            screenOperateLayout.showMutePreview();
            fullScreenButton.setVisibility(View.VISIBLE);
            screenOperateLayout.removeQuality();
            screenOperateLayout.showPlayBack();
            screenOperateLayout.showRuler();
        } else {
            screenOperateLayout.setScreenFull(true);
        }

    }

    /**
     * The big play button shows only while the flag is false. Its selected state and the overlay's
     * play control both follow the flag.
     */
    @Override
    public void updatePlayStatus(boolean visibility) {
        if (visibility)
            bigSelectorButton.setVisibility(View.GONE);
        else
            bigSelectorButton.setVisibility(View.VISIBLE);
        bigSelectorButton.setSelected(visibility);
        screenOperateLayout.updatePlayStatus(visibility);
    }

    /**
     * Formatting through the dialog calls the presenter and at once switches the loading view to
     * state 2 with the format message. A later presenter callback is left to replace that state.
     */
    public void showSdcardAbnormalDialog() {
        if (sdcardDialog == null) {
            sdcardDialog = CameraDialogs.createSdcardErrorDialog(this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ViewTrackerAgent.onClick(dialogInterface, which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        presenter.formatSdcard();
                        setLoadingState(2, getString(R.string.ipc_sdcard_format));
                    }
                }
            });
        }
        sdcardDialog.show();
    }

    /**
     * An upgrade type of 2 passes null as the cancel text and false as the flag, so only the
     * confirm choice is offered. Any other type adds a cancel button whose handler does nothing.
     */
    @Override
    public void showFirmwareUpgradeDialog(String version, UpgradeInfoBean upgradeInfoBean) {

        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, version) + "\n" + upgradeInfoBean.getDesc()
                , getString(R.string.firmware_upgrade_now), (2 == upgradeInfoBean.getUpgradeType()) ? null : getString(R.string.cancel),
                2 != upgradeInfoBean.getUpgradeType(), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        CameraNavigator.startFirmwareUpgrade(TYCameraPanelActivity.this, mDevId, CameraConfig.getMode());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void updateTimebarDay(String day) {
        if (screenOperateLayout != null) {
            screenOperateLayout.updateTimebarDay(day);
        }
    }

    /**
     * The SD card state overrides the message. Codes 4, 5 and 2 each pick a fixed string, and 2
     * also opens the SD card dialog. Any other code keeps the caller's message and restores the
     * day-navigation title.
     */
    @Override
    public void showPlaybackError(int msg, int nosdcard) {
        int resId = msg;
        if (4 == nosdcard) {
            resId = R.string.ipc_status_sdcard_format;
        } else if (5 == nosdcard) {
            resId = R.string.ipc_status_nosdcard;
        } else if (2 == nosdcard) {
            resId = R.string.ipc_status_nosdcard;
            showSdcardAbnormalDialog();
        } else {
            titleView.showAllView();
            StatusBarHelper.adjustView(titleView, 170);
        }
        controllerToolBar.showPlayback();

        titleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onPreviousDayClick();
            }
        });
        titleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onNextDayClick();
            }
        });
        screenOperateLayout.removeMutePreview();
        fullScreenButton.setVisibility(View.GONE);
        screenOperateLayout.removeQuality();
        rulerTimeView.setVisibility(View.GONE);
        bigSelectorButton.setVisibility(View.GONE);

        // A resulting id of -1 means no specific error, so the no-records-today text is used. For
        // example, msg -1 with an unknown card code shows that text.
        if (resId != -1) {
            loadingView.setErrorMsg(getResources().getString(resId));
        } else {
            loadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        }
        // The error state hides the retry button and removes the refresh listener, so this screen
        // cannot retry until showConnectError restores it.
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        screenOperateLayout.removeRuler();
    }

    /**
     * Clears the playback controls like showPlaybackError but keeps the title and ruler as they
     * are. It also stops the overlay's play control and disables retry.
     */
    @Override
    public void showPlayError(int msg) {
        screenOperateLayout.removeMutePreview();
        fullScreenButton.setVisibility(View.GONE);
        screenOperateLayout.removeQuality();
        rulerTimeView.setVisibility(View.GONE);
        bigSelectorButton.setVisibility(View.GONE);

        loadingView.setErrorMsg(getResources().getString(msg));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        screenOperateLayout.updatePlayStatus(false);
    }

    /**
     * In full screen only the title is hidden and the overlay is marked not full. The portrait
     * controls are left for applyFullScreen to restore.
     */
    @Override
    public void showLiveView() {
        if (presenter.isFullScreen()) {
            titleView.setVisibility(View.GONE);
            screenOperateLayout.setScreenFull(false);
            return;
        }

        titleView.showTitleView();
        titleView.setVisibility(View.VISIBLE);

        // Clearing the arrow listeners turns off the day stepping that the playback views
        // installed.
        titleView.setOnLeftArrowClickListener(null);
        titleView.setOnRightArrowClickListener(null);


        // The live params are copied from the overlay's params on the first call and then reused.
        // They add the rule that places the overlay below the action bar.
        if (directLayoutParams == null) {
            directLayoutParams = new RelativeLayout.LayoutParams(screenOperateLayout.getLayoutParams());
            directLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        screenOperateLayout.setLayoutParams(directLayoutParams);
        screenOperateLayout.showDirect();
        screenOperateLayout.showMutePreview();
        fullScreenButton.setVisibility(View.VISIBLE);
        screenOperateLayout.showQuality();
    }

    /**
     * Unlike the other error screens, this one shows the retry button and sets refreshListener
     * again, so a tap calls presenter.retry.
     */
    @Override
    public void showConnectError(int msg) {
        //显示错误页面
        screenOperateLayout.removeMutePreview();
        screenOperateLayout.removeQuality();
        fullScreenButton.setVisibility(View.GONE);
        loadingView.setErrorMsg(getString(msg));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.VISIBLE);
        loadingView.setRefrechListener(refreshListener);
    }

    @Override
    public void updateUsableDays(Map<String, List<String>> daysOfMonth) {
        // Clearing the query flag pairs with the setQuery(true) made on the month arrows, and
        // marks the month's lookup as finished.
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(daysOfMonth);
    }

    /**
     * The message is set before the state, so a loading state shows the matching text as soon as
     * it appears.
     */
    @Override
    public void setLoadingState(int state, String msg) {
        loadingView.setLoadingMsg(msg);
        loadingView.setState(state);
    }

    /**
     * Offline is final for this screen: no retry button, no refresh listener and no Wi-Fi signal
     * label.
     */
    @Override
    public void showDeviceOffline() {
        loadingView.setErrorMsg(getResources().getString(R.string.equipment_offline));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        wifiSignalView.setVisibility(View.GONE);
    }


    /**
     * The isSupported guard matters because an unsupported device finished in onCreate without
     * creating views.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter.isSupported()) {
            if (!presenter.isConnected()) {
                presenter.connect();
            }
            // The render view is passed again on every resume, and the tool bar is told the
            // current play mode again, so both stay in step after a pause.
            presenter.setVideoView(cameraView.createdView());
            controllerToolBar.setPlayMode(presenter.getPlayMode().getValue());
        }
    }

    /**
     * Opens bell type selection for this device with request code 910.
     */
    @Override
    public void openBellTypeSelection() {
        CameraSelectBellTypeActivity.start(presenter.getDevId(), this, 910);
    }

    /**
     * Pausing is left to the presenter, and onResume reconnects if the connection was lost.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }


    /**
     * Shows the PTZ panel in front of other views. setShow(true) records that it is open, so
     * applyFullScreen can show it again on return from the other mode.
     */
    @Override
    public void showPtzWindow() {
        ptzWindow.setVisibility(View.VISIBLE);
        ptzWindow.setShow(true);
        ptzWindow.bringToFront();

        // A new listener replaces the old one on every call. Arrow presses move the camera, and
        // lifting the finger stops it, just as for swipes on the video view.
        ptzWindow.setmPtzLisenter(new PTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onLeft() {
                presenter.moveCamera(PtzDirection.LEFT);
            }

            @Override
            public void onRight() {
                presenter.moveCamera(PtzDirection.RIGHT);

            }

            @Override
            public void onUp() {
                presenter.moveCamera(PtzDirection.UP);

            }

            @Override
            public void onDown() {
                presenter.moveCamera(PtzDirection.DOWN);
            }

            @Override
            public void onTouchEventUp() {
                presenter.onMoveStopped();
            }
        });
    }

    /**
     * A fixed page name that does not change with the mode.
     */
    @Override
    public String getPageName() {
        return "TYCameraPanelActivity";
    }
}
