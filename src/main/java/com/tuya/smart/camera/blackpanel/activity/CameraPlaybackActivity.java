/*
 * Runs a camera playback screen: recorded video plays in a video view while a draggable time bar
 * picks the segment to play, and all device and playback logic lives in a presenter that calls
 * back into this activity through the view interface. onCreate builds the presenter first and
 * wires views and intent data only when the presenter reports the device available. Taps arrive
 * through RXClickUtils in rxOnClick, or through the cloud controller in
 * onCameraVideoControllerChildClick, and each is forwarded to one presenter call. The presenter
 * answers through the interface methods below, which switch enabled state, alpha, icons, loading
 * states and dialogs. Orientation is requested here, and setPlaybackLooping swaps the whole layout
 * between portrait and full screen. For downloads, the range dragged on the time bar is kept in
 * two fields until the download button sends it to the presenter.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.tuya.smart.camera.uiview.timerrulerview.TuyaTimelineUnitMode;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.uiview.view.CameraCloudVideoController;
import com.tuya.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.CloudProgressView;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.tuya.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.RXClickUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CameraAlertDialog;
import unnamed.CameraConfig;
import unnamed.CameraDialogs;
import unnamed.CameraThemes;
import unnamed.CameraNavigator;
import unnamed.R;
import unnamed.CameraPlaybackPresenter;
import unnamed.AppContextHolder;
import unnamed.TimeZoneUtils;
import unnamed.CameraDateUtils;
import unnamed.ScreenUtils;
import unnamed.StatusBarHelper;

/**
 * One object acts as the presenter's view, the cloud controller's child-click listener and the
 * RXClickUtils callback, so all three input paths end in methods of this class.
 */
public class CameraPlaybackActivity extends BaseCameraActivity implements ICameraPlaybackView, CameraCloudVideoController.OnChildClickListener, RXClickUtils.IRxCallback {
    /**
     * Set true when an animation started by startViewAnimation begins and false when it ends;
     * startViewAnimation starts nothing while it is true, and the target view's visibility is then
     * left as it was.
     */
    private boolean animating = false;
    private ChronometerLayout recordLayout;
    private FlickerImageView photoImage;
    private LinearLayout timelineTipLayout;
    private PhotoLayout photoLayout;
    private MobileNetworkTipLayout networkTipLayout;
    private ImageView muteButton;
    private TextView speedText;
    private TextView fullScreenSpeedText;
    private TextView titleView;
    private RelativeLayout operaLayout;
    private TuyaCameraView videoView;
    private CloudProgressView progressView;

    private ImageView fullScreenButton;
    private DrawableTextView monthText;
    private LoadingImageView loadingView;
    private LinearLayout noSdcardLayout;
    private CameraAlertDialog sdcardDialog;
    private CameraCloudVideoController cloudController;
    private CameraCloudVideoOpera cloudOperaView;
    private FrameLayout timeBarContainer;
    private CameraPlaybackPresenter presenter;
    /**
     * Handed to the video view on each click and then inverted, so the first click passes true,
     * the next false, and so on.
     */
    private boolean autoRotation = true;
    /**
     * Keeps the mobile-network tip in showPlaybackToast to at most one showing per activity
     * instance.
     */
    private boolean gprsTipShown;
    /**
     * Written by the time bar's onDragging listener, read when the download button is tapped, and
     * reset to 0 in setPlaybackStatus(false, ...) when selection mode ends.
     */
    private long selectedStartTime;
    private long selectedEndTime;
    private CloudTimebarView timeBarView;
    private CameraFullToolBar fullToolBar;
    private CameraFullScreenOperateLayout fullScreenOperateLayout;
    private ImageView fullPlayButton;
    /**
     * Read from the "destroyCamera" intent extra (false when absent) and passed on to the
     * presenter.
     */
    private boolean destroyCamera;
    /**
     * Read from the "extra_playback_start_time" intent extra, default 0, and handed to the
     * presenter as the start time.
     */
    private int playbackStartTime;

    /**
     * onCreated gives the render view to the presenter before setting the Eapil template and mode.
     * videoViewClick toggles auto rotation and then notifies the presenter.
     */
    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            presenter.setVideoView(renderView);
            // Passes template 4 and, on the next line, mode 0 straight to the video view.
            videoView.setEapilViewTemple(mDevId, 4);
            videoView.setEapilViewMode(0);
        }

        @Override
        public void videoViewClick() {
            videoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            presenter.onVideoViewClick();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before isDeviceAvailable is asked. When the device is
        // unavailable the activity finishes without calling initToolbar, initViews or initData, so
        // the view fields stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_playback_activity_newui_panel);
        initPresenter();
        if (presenter.isDeviceAvailable()) {
            initToolbar();
            initViews();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void showPlaybackLoading() {
        // Puts the loading view in state 4 with the offline text and disables every playback
        // control through setPlaybackEnabled(false).
        loadingView.setState(4, getString(R.string.equipment_offline));
        setPlaybackEnabled(false);
    }

    /**
     * Loads a new Animation on each call. The target visibility is applied only in onAnimationEnd,
     * so a view that is sliding out stays visible until its animation finishes.
     */
    private void startViewAnimation(final View view, int anim, final int visibility) {
        final Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In portrait the time bar always stays visible
                if (view.getId() == R.id.ctv_playback && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When another animation is still marked as running, this one is never started, so its end
        // listener never runs and the view keeps its current visibility.
        if (!animating && null != view) {
            view.startAnimation(animation);
        }
    }

    /**
     * Slides the full-screen overlays in (visible) or out (GONE): toolbar, play button, operate
     * layout, time bar, and the speed label only when the presenter supports speed.
     */
    @Override
    public void setPlaybackVisible(boolean visible) {
        if (visible) {
            startViewAnimation(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            startViewAnimation(fullPlayButton, R.anim.camera_push_left_in, View.VISIBLE);
            startViewAnimation(fullScreenOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            if (presenter.isSupportSpeed())
                startViewAnimation(fullScreenSpeedText, R.anim.camera_newui_push_up_in, View.VISIBLE);
            startViewAnimation(timeBarView, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            startViewAnimation(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            startViewAnimation(fullPlayButton, R.anim.camera_push_left_out, View.GONE);
            startViewAnimation(fullScreenOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            if (presenter.isSupportSpeed())
                startViewAnimation(fullScreenSpeedText, R.anim.camera_newui_push_down_out, View.GONE);
            startViewAnimation(timeBarView, R.anim.camera_push_down_out, View.GONE);
        }
    }

    private void initPresenter() {
        // The presenter gets this activity and the device id; it is created before any view is
        // looked up.
        presenter = new CameraPlaybackPresenter(this, mDevId, this);
    }



    /**
     * The order of lookups matters: each init helper uses views found just before it (toolbar,
     * cloud controller and opera view, tip layout, full-screen operate layout). The method ends
     * with the portrait layout and all controls disabled until the presenter reports playback.
     */
    private void initViews() {
        noSdcardLayout = (LinearLayout) findViewById(R.id.playback_no_sdcard);
        monthText = (DrawableTextView) findViewById(R.id.dtv_month);
        RXClickUtils.clicks(monthText, this);
        fullToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);
        initToolbarControls();
        loadingView = (LoadingImageView) findViewById(R.id.camera_loading_img);

        recordLayout = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        photoImage = (FlickerImageView) findViewById(R.id.camera_iv_photo);
        photoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);
        networkTipLayout = (MobileNetworkTipLayout) findViewById(R.id.camera_network_layout);

        RXClickUtils.clicks(photoLayout.getPhotoBtn(), this);

        muteButton = (ImageView) findViewById(R.id.iv_camera_mute);
        RXClickUtils.clicks(muteButton, this);
        speedText = (TextView) findViewById(R.id.tv_camera_speed);
        // The portrait speed label appears only when the presenter supports speed; the full-screen
        // one is shown or hidden by setPlaybackVisible and restorePortraitLayout.
        speedText.setVisibility(presenter.isSupportSpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.clicks(speedText, this);
        fullScreenSpeedText = (TextView) findViewById(R.id.tv_camera_speed_full_screen);
        RXClickUtils.clicks(fullScreenSpeedText, this);
        operaLayout = (RelativeLayout) findViewById(R.id.camera_playback_opera_rl);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        RXClickUtils.clicks(fullScreenButton, this);
        videoView = (TuyaCameraView) findViewById(R.id.camera_playback_video_view);
        videoView.setViewCallback(videoViewCallback);
        // The presenter chooses the render view type; the callback set on the line above receives
        // the created view.
        videoView.createVideoView(presenter.getVideoViewType());
        timeBarView = (CloudTimebarView) findViewById(R.id.ctv_playback);
        timeBarView.setUnitMode(TuyaTimelineUnitMode.Mode_600);
        // The listener holds the activity only weakly; see BarMoveListener.
        timeBarView.setOnBarMoveListener(new BarMoveListener(this));
        // The bar shows times in the device's time zone, not the phone's.
        timeBarView.setTimeZone(CameraDateUtils.getDeviceTimeZone(this, mDevId));
        // Keeps only the latest dragged range; download reads it later from these two fields.
        timeBarView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long finishTime) {
                selectedStartTime = startTime;
                selectedEndTime = finishTime;
            }
        });

        cloudController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        cloudOperaView = (CameraCloudVideoOpera) findViewById(R.id.camera_cloud_opera);
        initCloudController();
        timelineTipLayout = (LinearLayout) findViewById(R.id.timeline_tip);
        startTipAnimation();

        timeBarContainer = (FrameLayout) findViewById(R.id.fl_timebar_view);
        fullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initFullScreenControls();
        fullPlayButton = (ImageView) findViewById(R.id.iv_camera_full_play);
        RXClickUtils.clicks(fullPlayButton, this);

        // Starts in portrait geometry with controls disabled; setPlaybackEnabled(true) re-enables
        // them once playback starts.
        adjustVideoLayout(true);
        setPlaybackEnabled(false);
    }

    private void initData() {
        if (null != getIntent()) {
            // Missing extras leave the defaults false and 0.
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            playbackStartTime = getIntent().getIntExtra("extra_playback_start_time", 0);
        }
        presenter.setDestroyCamera(destroyCamera);

        // Full-screen overlays start shown or hidden according to the presenter's current
        // controller state, then the requested start time is handed over.
        setPlaybackVisible(presenter.isFullScreenControllerVisible());
        presenter.setStartTime(playbackStartTime);
    }



    /**
     * Fades the timeline hint from alpha 1 to 0.2 over 1500 ms and repeats it 4 times in reverse,
     * so it runs 5 passes (7.5 s) and ends faded; the end listener then hides it. The listener is
     * attached just after startAnimation but before the first pass can finish.
     */
    private void startTipAnimation() {
        timelineTipLayout.clearAnimation();
        timelineTipLayout.setVisibility(View.VISIBLE);
        AlphaAnimation copyAnimation = new AlphaAnimation(1f, 0.2f);
        copyAnimation.setDuration(1500);
        copyAnimation.setFillAfter(true);
        copyAnimation.setRepeatMode(Animation.REVERSE);
        copyAnimation.setRepeatCount(4);
        timelineTipLayout.startAnimation(copyAnimation);
        copyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTipLayout.setVisibility(View.GONE);
                timelineTipLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initCloudController() {
        // Download and delete buttons are removed when the presenter does not support them;
        // setChildEnabled calls later still name these ids.
        if (!presenter.isSupportDownload()) {
            cloudController.setChildGone(R.id.iv_cloud_download);
        }
        if (!presenter.isSupportDelete()) {
            cloudController.setChildGone(R.id.iv_cloud_delete);
        }
        cloudController.setOnChildClickListener(this);

        // Accessibility labels are fixed strings; the play and record ones are rewritten as state
        // changes in setPlaybackFullScreen, showPlaybackMenu and clearPlaybackView.
        cloudController.getChildView(R.id.iv_cloud_play).setContentDescription("tuya_ipc_playback_play");
        cloudController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("tuya_ipc_playback_snap");
        cloudController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
        // The confirm button of the download panel goes to rxOnClick (ll_cloud_download), which
        // sends the selected range to the presenter.
        RXClickUtils.clicks(cloudOperaView.getChildView(R.id.ll_cloud_download), this);
    }

    /**
     * Delete and download both call setPlaybackRecording(true) first, which pauses playback and
     * disables the speed, month and full-screen buttons while the operation is pending.
     */
    @Override
    public void onCameraVideoControllerChildClick(int id) {
        if (id == R.id.iv_cloud_play) {
            presenter.togglePlay();
        } else if (id == R.id.iv_cloud_snapshot) {
            presenter.snapshot();
        } else if (id == R.id.iv_cloud_record) {
            presenter.toggleRecord();
        } else if (id == R.id.iv_cloud_delete) {
            setPlaybackRecording(true);
            presenter.deleteVideo();
        } else if (id == R.id.iv_cloud_download) {
            // Download enters range-selection mode: the time bar shows a selection area with
            // bounds 10 and 600, and the download panel appears. Back press or
            // setPlaybackStatus(false, ...) leaves the mode.
            timeBarView.showSelectTimeArea(true);
            timeBarView.setSelectTimeAreaRange(10L, 600L);
            cloudOperaView.setVisibility(View.VISIBLE);
            cloudOperaView.showDownloadView();
            setPlaybackRecording(true);
        }
    }

    private void adjustVideoLayout(boolean isPortrait) {
        // Returns early when called before initViews has found these three views.
        if (videoView == null || photoImage == null || loadingView == null) return;

        if (isPortrait) {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = screenWidth;
            // Keeps a 16:9 frame plus 88 dp. For a 1080 px wide screen: 1080 * 9 / 16 = 607
            // (integer division drops .5), plus dip2px(88).
            layoutParams.height = screenWidth * 9 / 16 + DensityUtil.dip2px(88);
            layoutParams.topMargin = 0;
            videoView.setLayoutParams(layoutParams);
            // The same params object is given to all three views, so the snapshot image and
            // loading view always match the video frame.
            photoImage.setLayoutParams(layoutParams);
            loadingView.setLayoutParams(layoutParams);
        } else {

            // Landscape uses fresh MATCH_PARENT params, so the portrait width and height are
            // dropped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 0;
            videoView.setLayoutParams(layoutParams);
            loadingView.setLayoutParams(layoutParams);
            photoImage.setLayoutParams(layoutParams);
            // The timeline hint is hidden for full screen, even if its fade is still running.
            if (timelineTipLayout != null) {
                timelineTipLayout.setVisibility(View.GONE);
            }

        }
        videoView.requestLayout();
    }

    @Override
    public void hidePlaybackLoading() {
        // Only the snapshot image is hidden; the loading view state is changed elsewhere.
        photoImage.setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackTitle(String cover, String filename) {
        if (presenter.isPortrait()) {
            photoLayout.loadImage(cover, filename);
        } else {
            photoImage.loadImage(cover);
            presenter.hidePhotoDelayed(3000L);
            RXClickUtils.clicks(photoImage, this);
        }
    }

    @Override
    public void hidePlaybackDialog() {
        if (presenter.isPortrait()) {
            photoImage.alphaAnimation();
        } else {
            presenter.cancelHidePhoto();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            photoImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), 320);
        }
    }

    @Override
    public void showPlaybackDialog() {
        if (!presenter.isPortrait()) {
            presenter.cancelHidePhoto();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            photoImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), -320);
        }
    }



    /**
     * Snapshot and record buttons go to rxOnClick. The talk button is themed with the mute icon
     * and also goes to rxOnClick, where it toggles mute like the portrait mute button.
     */
    private void initFullScreenControls() {
        RXClickUtils.clicks(fullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clicks(fullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        ImageView talkView = (ImageView) fullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        talkView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg).resourceId);
        talkView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        RXClickUtils.clicks(fullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn), this);
    }

    /**
     * The toolbar back button requests portrait in rxOnClick. Mute and clarity are hidden from
     * this toolbar.
     */
    private void initToolbarControls() {
        RXClickUtils.clicks(fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The status bar is fixed to a dark colour and the up icon to the white drawable;
        // hidePlaybackPrompt(boolean) switches the icon and title colour later.
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
        titleView = (TextView) findViewById(R.id.tb_title_view);
        titleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }



    @Override
    public void onBackPressed() {
        if (null != timeBarView && timeBarView.isSelectTimeArea()) {
            setPlaybackRecording(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the presenter before the video view; onResume reverses the order.
        presenter.onPause();
        videoView.onPause();
    }

    @Override
    public boolean isPlaybackShowing() {
        return fullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hidePlaybackPrompt() {
        timeBarView.setQueryNewVideoData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The created render view is given to the presenter again before the view and presenter
        // resume.
        presenter.setVideoView(videoView.createdView());
        videoView.onResume();
        presenter.onResume();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The time bar learns of the new orientation before the presenter reacts to it.
        if (timeBarView != null) {
            timeBarView.setChangeOrientation(true, newConfig.orientation);
        }
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Releases the download dialog, dismisses the SD card dialog if it was created and stops
        // the timeline hint animation.
        super.onDestroy();
        presenter.onDestroy();
        if (progressView != null) {
            progressView.onDestroy();
            progressView = null;
        }
        if (sdcardDialog != null) {
            sdcardDialog.dismiss();
        }
        if (timelineTipLayout != null) {
            timelineTipLayout.clearAnimation();
        }
    }



    @Override
    public void rxOnClick(View v) {
        if (R.id.iv_camera_mute == v.getId() || R.id.camera_full_talk_btn == v.getId()) {
            presenter.toggleMute();
        } else if (R.id.iv_full_screen == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.camera_toolbar_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.iv_camera_full_play == v.getId()) {
            presenter.togglePlay();
        } else if (R.id.camera_full_record_btn == v.getId()) {
            presenter.toggleRecord();
        } else if (R.id.dtv_month == v.getId()) {
            presenter.showCalendar();
        } else if (R.id.camera_full_snapshot_btn == v.getId()) {
            presenter.snapshot();
        } else if (R.id.tv_error == v.getId() || R.id.tv_wake_up == v.getId()) {
            presenter.retry();
        } else if (R.id.camera_tv_goto_photos == v.getId() || R.id.camera_iv_photo == v.getId()) {
            CameraNavigator.openPhotoAlbum(this, mDevId, CameraConfig.getAlbumMode());
        } else if (R.id.ll_cloud_download == v.getId()) {
            // Sends the last dragged range; it is 0 to 0 if nothing was dragged since the last
            // reset.
            presenter.download(selectedStartTime, selectedEndTime);
        } else if (R.id.tv_camera_speed == v.getId() || R.id.tv_camera_speed_full_screen == v.getId()) {
            presenter.changeSpeed();
        }
    }

    /**
     * Static nested class with a WeakReference, so the time bar listener does not keep the
     * activity alive after it is destroyed.
     */
    static class BarMoveListener implements CloudTimebarView.OnBarMoveListener {

        private WeakReference<CameraPlaybackActivity> activityRef;

        public BarMoveListener(CameraPlaybackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long currentTime) {
            // Ignores bar events once the activity has been collected.
            if (null == activityRef || activityRef.get() == null) {
                return;
            }
            // All -1 means no time piece was hit
            if (-1 == startTime && -1 == endTime && -1 == currentTime) {
                activityRef.get().timeBarView.setCanQueryData();
                return;
            }

            // The presenter decides through the callback: on start the hit segment is played, on
            // stop nothing is played. Both branches re-enable querying on the time bar.
            activityRef.get().presenter.checkRecord(new RecordCallback() {
                @Override
                public void onRecordStart() {
                    TimePieceBean part = new TimePieceBean();
                    // The long times are narrowed with (int) casts; a value outside int range
                    // would wrap.
                    part.setStartTime((int) startTime);
                    part.setPlayTime((int) currentTime);
                    part.setEndTime((int) endTime);
                    activityRef.get().presenter.playTimePiece(part);
                    activityRef.get().timeBarView.setCanQueryData();
                }

                @Override
                public void onRecordStop() {
                    activityRef.get().timeBarView.setCanQueryData();
                }
            });
        }

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long startTime, long playTime, long endTime) {
        }
    }

    /**
     * Sets the month label, then converts the date using the phone time zone id and the device
     * time zone so the bar's current time matches the device.
     */
    @Override
    public void showPlaybackMessage(String date) {
        monthText.setText(date);
        String time_zone_id = TimeZoneUtils.getTimeZoneId();
        timeBarView.setCurrentTimeConfig(TimeZoneUtils.parseTimeConfig(date, time_zone_id, CameraDateUtils.getDeviceTimeZone(this, mDevId)));
    }

    @Override
    public void initSystemBarColor() {
        // Only clears the full-screen flag; no colour is set here.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showPlaybackSize(int state, int messageRes) {
        hidePlaybackPrompt(false);
        monthText.setEnabled(true);
        loadingView.setState(state, getString(messageRes));
        // State 3 makes the error text clickable, which maps to presenter.retry(). State 0 wires
        // the wake-up text to it instead.
        if (state == 3) {
            RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clicks(loadingView.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public void showPlaybackIndex(int messageRes) {

        hidePlaybackPrompt(false);
        monthText.setEnabled(true);
        loadingView.setErrorState(getString(messageRes), getString(R.string.ipc_panel_monitor_retry));
        RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
        setPlaybackEnabled(false);
    }

    @Override
    public void showPlaybackRange(int messageRes, int retryRes) {

        hidePlaybackPrompt(false);
        monthText.setEnabled(false);
        loadingView.setErrorState(getString(messageRes), getString(retryRes));
        RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
        setPlaybackEnabled(false);
    }

    @Override
    public void showPlaybackProgress(int error) {

        hidePlaybackPrompt(false);
        monthText.setEnabled(true);
        loadingView.setState(4, getString(error));
        setPlaybackEnabled(false);
    }

    @Override
    public void showPlaybackEmpty() {

        hidePlaybackPrompt(true);
        monthText.setEnabled(false);
    }

    @Override
    public void setPlaybackEnabled(boolean available) {

        if (available && presenter.isPortrait()) {
            operaLayout.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.VISIBLE);
            fullScreenButton.setEnabled(true);
        } else {
            operaLayout.setVisibility(View.GONE);
            muteButton.setVisibility(View.GONE);
            fullScreenButton.setVisibility(View.GONE);
        }
        // All five cloud buttons follow the flag, including ones hidden in initCloudController.
        cloudController.setChildEnabled(available, R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        fullScreenOperateLayout.allControllerEnableByPlayState(available);
        fullPlayButton.setEnabled(available);
        fullPlayButton.setAlpha(available ? 1.f : 0.5f);
        fullScreenSpeedText.setEnabled(available);
        fullScreenSpeedText.setAlpha(!available ? 0.5f : 1.f);
        if (!available)
            recordLayout.stopRecordRefresh();
    }

    @Override
    public void setPlaybackMuted(boolean muted) {

        if (null != timeBarView) {
            timeBarView.setNotTouch(muted);
        }
    }

    @Override
    public void hidePlaybackMenu() {
        if (null != fullScreenButton) {
            fullScreenButton.setEnabled(false);
        }
    }


    @Override
    public void showPlaybackWarning(String tip) {
        if (progressView == null) progressView = new CloudProgressView(this);
        progressView.isShowCancel(false);
        progressView.setProgressWithAnimation(100, tip);
        progressView.showDialog();
    }

    @Override
    public void showPlaybackPrompt() {
        if (progressView != null) {
            progressView.onDestroy();
            progressView = null;
        }
    }

    @Override
    public void showDownloadProgress() {
        if (progressView == null) progressView = new CloudProgressView(this);
        progressView.isShowCancel(true);
        progressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.cancelDownload();
                progressView.onDestroy();
                progressView = null;
            }
        });
        progressView.showDialog();
    }

    @Override
    public void showPlaybackCount(int progress) {
        if (progressView != null) {
            String progressFormat = null;
            try {
                progressFormat = progress < 100 ? String.format(getString(R.string.ipc_cloud_download_precent), progress) : getString(R.string.ipc_cloud_download_complete);
            } catch (Exception e) {
                progressFormat = progress + "%";
            }
            progressView.setProgressWithAnimation(progress, progressFormat);
        }
    }

    @Override
    public void setPlaybackRecording(boolean controllable) {
        setPlaybackStatus(controllable, true);
    }

    @Override
    public void setPlaybackStatus(boolean playing, boolean refresh) {
        if (playing) {
            presenter.pausePlayback();
        } else {
            cloudOperaView.setVisibility(View.GONE);
            selectedStartTime = 0;
            selectedEndTime = 0;
            timeBarView.showSelectTimeArea(false);
            if (refresh) {
                presenter.resumePlayback();
            }
        }

        // Each of these four controls is enabled exactly when playing is false and drawn at alpha
        // 0.5 otherwise.
        fullScreenButton.setEnabled(!playing);
        fullScreenButton.setAlpha(!playing ? 1.f : 0.5f);

        speedText.setEnabled(!playing);
        speedText.setAlpha(!playing ? 1f : 0.5f);

        fullScreenSpeedText.setEnabled(!playing);
        fullScreenSpeedText.setAlpha(!playing ? 1f : 0.5f);

        monthText.setEnabled(!playing);
        monthText.setAlpha(playing ? 0.5f : 1f);
    }

    @Override
    public void showPlaybackError(String text) {
        speedText.setText(text);
        fullScreenSpeedText.setText(text);
    }

    @Override
    public void setPlaybackSound(boolean talkable) {
        cloudController.setChildEnabled(talkable, R.id.iv_cloud_delete, R.id.iv_cloud_download);
    }


    @Override
    public String getPageName() {
        return getString(R.string.pps_flashback);
    }

    @Override
    public void showPlaybackToast() {
        loadingView.setState(2, null);
        setPlaybackEnabled(true);
        // Warn once when playing over a mobile network
        if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(AppContextHolder.getAppContext()))) {
            networkTipLayout.show();
            gprsTipShown = true;
        }
    }

    @Override
    public void showToast(int messageRes, int type) {
        ToastUtil.showTipToast(this, messageRes,
                type == 0 ? R.drawable.camera_success_tip : type == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip);
    }

    @Override
    public void updateMuteIcon(int muteState) {
        ImageView talkView = (ImageView) fullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (muteState == 0) {
            muteButton.setImageResource(R.drawable.camera_unmute);
            talkView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
        } else {
            muteButton.setImageResource(R.drawable.camera_mute);
            talkView.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        }
    }

    @Override
    public void showTimePieces(List<TimePieceBean> timeClips, long time) {
        timeBarView.setRecordDataExistTimeClipsList(timeClips);
    }

    @Override
    public void showPlaybackTime(long time) {
        timeBarView.setCurrentTimeInMillisecond(time);
    }

    @Override
    public void setPlaybackFullScreen(boolean enable) {

        ImageView cloudPlay;
        if (enable) {
            cloudPlay = (ImageView) cloudController.getChildView(R.id.iv_cloud_play);
            cloudPlay.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_play).resourceId);
            cloudPlay.setContentDescription("tuya_ipc_playback_play");
            cloudController.setChildEnabled(true, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);
            fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_play);
            muteButton.setEnabled(true);
            muteButton.setAlpha(1f);
            timeBarView.setQueryNewVideoData(false);
        } else {
            cloudPlay = (ImageView) cloudController.getChildView(R.id.iv_cloud_play);
            cloudPlay.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_new_pause).resourceId);
            cloudPlay.setContentDescription("tuya_ipc_playback_pause");
            cloudController.setChildEnabled(false, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);
            fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_pause);
            muteButton.setEnabled(false);
            muteButton.setAlpha(0.5f);
        }

        fullScreenOperateLayout.allControllerEnableByPlayState(enable);
    }

    @Override
    public void showPlaybackMenu() {
        recordLayout.startRecordRefresh(this);

        muteButton.setEnabled(false);
        fullScreenOperateLayout.recordState(true);
        cloudController.recordState(true);
        cloudController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
    }

    @Override
    public void clearPlaybackView() {
        // Stops the timer before hiding it and re-enables mute.
        recordLayout.stopRecordRefresh();
        muteButton.setEnabled(true);
        recordLayout.setVisibility(View.GONE);
        fullScreenOperateLayout.recordState(false);
        cloudController.recordState(false);
        cloudController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_playback_recode_off");
    }

    @Override
    public void setPlaybackSeekable(boolean available) {
        cloudController.setChildEnabled(available, R.id.iv_cloud_play, R.id.iv_cloud_snapshot);
        fullScreenOperateLayout.otherControllerEnableByRecordState(available);
        fullPlayButton.setEnabled(available);
        fullScreenSpeedText.setEnabled(available);
        fullScreenSpeedText.setAlpha(available ? 1f : 0.5f);
        muteButton.setEnabled(available);
        muteButton.setAlpha(!available ? 0.5f : 1f);
    }

    @Override
    public void resetPlaybackView() {
        if (sdcardDialog == null) {
            sdcardDialog = CameraDialogs.createConfirmDialog(this,
                    getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.formatSdCard();
                                showPlaybackSize(4, R.string.ipc_sdcard_format);
                            }
                        }
                    });
        }
        sdcardDialog.show();
    }

    @Override
    public void setPlaybackLooping(boolean looping) {

        if (looping) {
            restorePortraitLayout();
        } else {
            applyFullScreenLayout();
        }
        if (photoLayout != null) {
            photoLayout.setVisibility(View.GONE);
        }
        if (photoImage != null) {
            photoImage.setVisibility(View.GONE);
        }
    }

    private void applyFullScreenLayout() {
        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the action bar, switches the video to landscape geometry and hides the
        // portrait-only controls.
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        adjustVideoLayout(false);

        operaLayout.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        monthText.setVisibility(View.GONE);
        cloudController.setVisibility(View.GONE);
        // Pins the time bar container to the bottom at 46 dp; the BELOW rule set to 0 removes the
        // portrait anchor to the month label.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeBarContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.height = DensityUtil.dip2px(46);
        timeBarContainer.setLayoutParams(layoutParams);
        presenter.onEnterFullScreen();
    }

    /**
     * Shows the action bar when present and resets the video geometry. The null check returns
     * before touching controls that are not yet found.
     */
    public void restorePortraitLayout() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (findViewById(R.id.action_bar_layout) != null)
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        adjustVideoLayout(true);

        if (cloudController == null || fullScreenOperateLayout == null || operaLayout == null
                || fullScreenButton == null || muteButton == null || monthText == null
                || fullPlayButton == null || fullToolBar == null || timeBarContainer == null) return;
        cloudController.setVisibility(View.VISIBLE);
        fullScreenOperateLayout.setVisibility(View.GONE);
        fullScreenSpeedText.setVisibility(View.GONE);
        operaLayout.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        fullScreenButton.setEnabled(true);
        muteButton.setVisibility(View.VISIBLE);

        monthText.setVisibility(View.VISIBLE);
        fullPlayButton.setVisibility(View.GONE);
        fullToolBar.setVisibility(View.GONE);
        // New params replace the full-screen ones: 134 dp high below the month label. The
        // ALIGN_PARENT_BOTTOM rule with 0 leaves the new params unanchored to the bottom.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(134));
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParam.addRule(RelativeLayout.BELOW, R.id.dtv_month);
        timeBarContainer.setLayoutParams(layoutParam);

    }

    /**
     * true shows the no-SD-card layout; with the old camera theme it also switches to a white
     * toolbar, dark back icon and black title. In every other case the toolbar is transparent with
     * white icon and title. This overload differs from the no-argument one, which only stops time
     * bar queries.
     */
    private void hidePlaybackPrompt(boolean hide) {
        noSdcardLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        if (hide && CameraConfig.getCameraTheme() == CameraThemes.ThemeType.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
            if (null != mToolBar) mToolBar.setBackgroundColor(Color.WHITE);
            titleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            if (null != mToolBar) mToolBar.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.WHITE);
        }
    }
}
