/*
 * Drives the cloud-recording playback screen for one camera: a horizontal day list, a vertical
 * list of recorded time ranges, a draggable timeline, the video surface and portrait and
 * full-screen controls. User input arrives through RXClickUtils clicks handled in rxOnClick,
 * controller child clicks, list item listeners and the timeline listeners, and each is forwarded
 * to CameraCloudPresenter. The presenter calls back through the ICameraCloudView methods to update
 * views, dialogs and enabled states. selectStartTime and selectEndTime carry the timeline
 * selection from drags to the delete and download actions. The destroyed flag makes presenter
 * teardown run once whether pausing or destroying comes first.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.middleware.cloud.CloudUtils;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.R;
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
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.tuya.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.cloud.panel.adapter.CloudDayListAdapter;
import com.tuya.smart.ipc.cloud.panel.adapter.TimeRangeListAdapter;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CameraConfig;
import unnamed.CameraNavigator;
import unnamed.AppContextHolder;
import unnamed.CameraDateUtils;
import unnamed.CameraCloudPresenter;
import unnamed.ScreenUtils;

/**
 * 摄像机详情云存储画面
 *
 * @see CameraCloudPresenter
 */
public class CameraCloudActivity extends BaseCameraActivity implements CameraCloudVideoController.OnChildClickListener, RXClickUtils.IRxCallback,
        ICameraCloudView {

    /**
     * Created in initPresenter before any view is set up; receives every user action and is
     * released only through releasePresenter.
     */
    private CameraCloudPresenter presenter;

    private TextView titleView;
    private ImageView muteButton;
    private ImageView fullScreenButton;
    private RelativeLayout operaLayout;
    private RelativeLayout videoLayout;
    private LoadingImageView loadingImage;
    private ChronometerLayout recordChronometer;
    private FlickerImageView photoImage;
    private MobileNetworkTipLayout mobileNetworkTip;
    private PhotoLayout photoLayout;
    private FrameLayout timeFrame;
    private CloudTimebarView timebar;
    /**
     * Portrait control strip; its child clicks reach onCameraVideoControllerChildClick instead of
     * rxOnClick.
     */
    private CameraCloudVideoController videoController;
    /**
     * Shown only after the download control opens the timeline selection area, and hidden again by
     * setControlsEnabled(false, ...).
     */
    private CameraCloudVideoOpera cloudOperaView;
    private TuyaCameraView cameraView;
    private CloudProgressView progressView;
    /**
     * Made visible by showError for EXPIRED_SERVES_DATA, hidden by hideNoData; a click opens the
     * cloud storage page.
     */
    private TextView overWarningView;
    private TextView noTimeRangeView;
    /**
     * Whether this is visible after showError decides which toolbar colours and back icon are
     * used.
     */
    private LinearLayout emptyContent;
    private TextView emptyText;
    private Button storageButton;

    //天数列表
    private RecyclerView dayList;
    private CloudDayListAdapter dayAdapter;
    //时间段列表
    private RecyclerView recordList;
    private TimeRangeListAdapter recordAdapter;

    private CameraFullToolBar fullToolBar;
    private CameraFullScreenOperateLayout fullOperateLayout;

    /**
     * Used only in full-screen mode: setMuted slides it in or out and exitFullScreen hides it.
     */
    private ImageView fullPlayButton;

    /**
     * Passed to the camera view on each video tap and then inverted, so taps alternate true,
     * false, true, starting with true.
     */
    private boolean autoRotation = true;
    /**
     * True from the start to the end of an animation run by animateView; a call made while it is
     * true starts nothing.
     */
    private boolean animating = false;
    /**
     * Keeps the mobile-network tip to at most one showing per activity instance.
     */
    private boolean mobileTipShown;
    /**
     * Kept so showError can reinstall the same handler when it swaps the back icon.
     */
    private View.OnClickListener backClickListener;

    /**
     * Last range reported by the timebar's selection drag; read by the delete-selected and
     * download clicks and reset to 0 by setControlsEnabled(false, ...).
     */
    private long selectStartTime;
    private long selectEndTime;

    /**
     * Read from the "extra_position" extra; showTimeRanges preselects the range whose start time
     * equals it.
     */
    private int initialPosition;

    /**
     * Guards releasePresenter, which both onPause (when finishing) and onDestroy call.
     */
    private boolean destroyed = false;

    /**
     * Pending one-second timer started by onBarMoveFinish; disposed by the next onBarMove or by
     * releasePresenter.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initPresenter must run before initViews, because initViews asks the presenter for the
        // video view type and installs listeners that call the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_camera_cloud);
        initPresenter();
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = (TextView) findViewById(R.id.tb_title_view);
        titleView.setText(getPageName());
        // Reports the click to the tracker and the presenter, then goes through onBackPressed,
        // which may only close the timeline selection instead of leaving the screen.
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onBackClick();
                onBackPressed();
            }
        };
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, backClickListener);
    }

    private void initPresenter() {
        presenter = new CameraCloudPresenter(this, mDevId,this);
        // An absent extra gives -1 and an extra of 0 is also turned into -1, so both mean no
        // preselected start time; any other value, such as 1234, is kept.
        initialPosition = getIntent().getIntExtra("extra_position", -1);
        if (initialPosition == 0) initialPosition = -1;
        presenter.setInitialPosition(initialPosition);
    }

    private void initViews() {
        overWarningView = (TextView) findViewById(R.id.camera_cloud_over_warning);
        // Registers this activity as the IRxCallback, so the click is handled in rxOnClick.
        RXClickUtils.clicks(overWarningView, this);

        noTimeRangeView = (TextView) findViewById(R.id.tv_camera_cloud_no_time_range);

        operaLayout = (RelativeLayout) findViewById(R.id.camera_cloud_opera_rl);
        muteButton = (ImageView) findViewById(R.id.iv_camera_cloud_mute);
        RXClickUtils.clicks(muteButton, this);
        fullScreenButton = (ImageView) findViewById(R.id.iv_cloud_full_screen);
        RXClickUtils.clicks(fullScreenButton, this);

        dayList = (RecyclerView) findViewById(R.id.rv_day_list);
        initDayList();

        recordList = (RecyclerView) findViewById(R.id.rv_cloud_record_list);
        initRecordList();

        timeFrame = (FrameLayout) findViewById(R.id.camera_cloud_time_fl);
        timebar = (CloudTimebarView) findViewById(R.id.camera_cloud_time_bar);
        initTimebar();

        photoImage = (FlickerImageView) findViewById(R.id.camera_iv_photo);
        photoLayout = (PhotoLayout) findViewById(R.id.camera_photo_layout);

        mobileNetworkTip = (MobileNetworkTipLayout) findViewById(R.id.camera_network_layout);

        loadingImage = (LoadingImageView) findViewById(R.id.camera_cloud_loading_img);
        videoLayout = (RelativeLayout) findViewById(R.id.cloud_video_layout);
        recordChronometer = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        cameraView = (TuyaCameraView) findViewById(R.id.camera_cloud_video_view);
        // The callback is set before the video view is created so its onCreated can hand the
        // render view to the presenter.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getVideoViewType());

        videoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);
        cloudOperaView = (CameraCloudVideoOpera) findViewById(R.id.camera_cloud_opera);
        initCloudOperaListeners();

        fullToolBar = (CameraFullToolBar) findViewById(R.id.camera_full_screen_tool_bar);
        initFullToolBar();

        fullOperateLayout = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initFullScreenOperate();

        fullPlayButton = (ImageView) findViewById(R.id.iv_camera_full_play);
        RXClickUtils.clicks(fullPlayButton, this);

        initEmptyView();

        // The screen starts with portrait sizing; landscape sizing is applied only by
        // enterFullScreen.
        updateVideoLayout(true);
    }

    private void initFullToolBar() {
        // The full-screen back control requests portrait in rxOnClick; mute and clarity are not
        // offered in this toolbar.
        RXClickUtils.clicks(fullToolBar.getChildView(R.id.camera_toolbar_back), this);
        fullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
    }

    private void initFullScreenOperate() {
        RXClickUtils.clicks(fullOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clicks(fullOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        // The talk button is reused as the full-screen mute toggle: rxOnClick treats
        // camera_full_talk_btn like the portrait mute button, and it gets the theme's mute icon
        // here.
        ImageView muteBtn = (ImageView) fullOperateLayout.getChildView(R.id.camera_full_talk_btn);
        muteBtn.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_operate_bg).resourceId);
        muteBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        RXClickUtils.clicks(muteBtn, this);
    }

    private void initTimebar() {
        timebar.initData();
        // Uses the device's time zone from CameraDateUtils; barMoveListener handles drags of the
        // playback position.
        timebar.setUnitMode(TuyaTimelineUnitMode.Mode_600);
        timebar.setTimeZone(CameraDateUtils.getTimeZone(this, mDevId));
        timebar.setOnBarMoveListener(barMoveListener);
        timebar.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                // Only stores the range; nothing happens until delete-selected or download is
                // clicked.
                selectStartTime = startTime;
                selectEndTime = endTime;
            }

        });

    }

    private void initDayList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayList.setLayoutManager(layoutManager);
        dayList.setContentDescription("tuya_ipc_cloud_date");
        // DayClickListener holds the activity only weakly.
        dayAdapter = new CloudDayListAdapter(this, new DayClickListener(this));
        dayList.setAdapter(dayAdapter);
    }

    private void initRecordList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        // timeRangeClickListener is an instance field initializer, so it is already set when
        // onCreate runs even though it is declared further down; the same holds for
        // videoViewCallback and barMoveListener.
        recordAdapter = new TimeRangeListAdapter(this, mDevId, timeRangeClickListener);
        recordList.setAdapter(recordAdapter);
    }

    private void initEmptyView() {
        emptyContent = (LinearLayout) findViewById(R.id.empty_content_ll);
        emptyText = (TextView) findViewById(R.id.empty_content);
        storageButton = (Button) findViewById(R.id.storage_opera_btn);
        RXClickUtils.clicks(storageButton, this);
    }

    private void initCloudOperaListeners() {
        videoController.setOnChildClickListener(this);
        videoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("tuya_ipc_cloud_snap");
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_cloud_record");
        videoController.getChildView(R.id.iv_cloud_play).setContentDescription("tuya_ipc_cloud_play");
        RXClickUtils.clicks(cloudOperaView.getChildView(R.id.ll_cloud_delete_today), this);
        RXClickUtils.clicks(cloudOperaView.getChildView(R.id.ll_cloud_download), this);
        RXClickUtils.clicks(cloudOperaView.getChildView(R.id.ll_cloud_delete_select), this);
    }

    /**
     * Sizes the video area for portrait or landscape; photoImage and loadingImage are given the
     * same params so they cover the video exactly.
     */
    private void updateVideoLayout(boolean isPortrait) {
        // Returns early if the views have not been looked up yet.
        if (videoLayout == null) return;
        if (isPortrait) {
            int shortEdge = ScreenUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            params.width = shortEdge;
            // Keeps a 16:9 picture plus 88dp for controls; for a width of 1080px, 1080 * 9 / 16 in
            // integer division is 607, and dip2px(88) is added to that.
            params.height = (params.width * 9) / 16 + DensityUtil.dip2px(88);
            params.topMargin = 0;
            videoLayout.setLayoutParams(params);
            photoImage.setLayoutParams(params);
            loadingImage.setLayoutParams(params);

        } else {
            // In landscape the video fills its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            videoLayout.setLayoutParams(params);
            loadingImage.setLayoutParams(params);
            photoImage.setLayoutParams(params);
        }
        // Requests a layout pass so the new size takes effect.
        videoLayout.requestLayout();
    }

    @Override
    public void showProgress(int status, int msg) {
        // Status 3 shows an error with a retry label on a black background; tapping tv_error
        // reaches rxOnClick, which replays through playTimePiece(null). msg is a string resource
        // id.
        if (status == 3) {
            loadingImage.setErrorState(getString(msg), getString(R.string.ipc_panel_monitor_retry));
            loadingImage.setBackgroundColor(getResources().getColor(R.color.black));
            RXClickUtils.clicks(loadingImage.getChildView(R.id.tv_error), this);
        } else {
            loadingImage.setState(status, getString(msg));
            // Status 4 also gets a black background; every other status leaves the video visible
            // through a transparent one.
            loadingImage.setBackgroundColor(status == 4 ?
                    getResources().getColor(R.color.black) : getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void showError(int code) {
        // Code 0 and SERVES_NO_CLOUD_DATA both show the no-data tip without a button; NO_SERVES
        // and EXPIRED_SERVES_NO_CLOUD_DATA show a button whose click opens the cloud storage page.
        switch (code) {
            case 0:
                emptyContent.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_cloudstorage_noDataTips);
                storageButton.setVisibility(View.GONE);
                break;
            case CloudUtils.NO_SERVES:
                emptyContent.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_cloudstorage_status_off);
                storageButton.setText(R.string.ipc_cloud_subscribe_now);
                storageButton.setVisibility(View.VISIBLE);
                break;
            case CloudUtils.SERVES_NO_CLOUD_DATA:
                emptyContent.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_cloudstorage_noDataTips);
                storageButton.setVisibility(View.GONE);
                break;
            case CloudUtils.EXPIRED_SERVES_DATA:
                // Expired service that still has data keeps the content reachable: the empty view
                // is hidden and only the warning banner is shown.
                emptyContent.setVisibility(View.GONE);
                overWarningView.setVisibility(View.VISIBLE);
                presenter.onStorageOverLimit();
                break;
            case CloudUtils.EXPIRED_SERVES_NO_CLOUD_DATA:
                emptyContent.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.ipc_live_page_cstorage_expired);
                storageButton.setText(R.string.ipc_cstorage_button_renew);
                storageButton.setVisibility(View.VISIBLE);
                break;
            // 10006 hides the empty view and shows a network error toast.
            case 10006:
                emptyContent.setVisibility(View.GONE);
                ToastUtil.showToast(CameraCloudActivity.this, R.string.network_error);
                break;
            // Any other code hides the empty view.
            default:
                emptyContent.setVisibility(View.GONE);
                break;
        }
        // With the old theme and the empty page showing, the toolbar becomes white with a dark
        // back icon and black title; in every other case it is transparent with white icon and
        // title.
        if (emptyContent.getVisibility() == View.VISIBLE && CameraConfig.getTheme() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, backClickListener);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.WHITE);
            }
            titleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, backClickListener);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
            titleView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void showDays() {
        // Replaces the adapter's data with the presenter's current day list and redraws all items.
        dayAdapter.setDays(presenter.getDayList());
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedIndex(int index) {
        if (dayList != null) {
            dayList.scrollToPosition(index);
        }
    }

    @Override
    public void updateDay(CloudDayBean cloudDayBean) {
        if (timebar != null) {
            // Converts the day start from seconds to milliseconds in long arithmetic, e.g.
            // 1,700,000,000 becomes 1,700,000,000,000.
            timebar.setCurrentTimeConfig(cloudDayBean.getCurrentStartDayTime() * 1000L);
        }
    }


    @Override
    public void showTimeRanges(List<TimeRangeBean> timeRangeBeen, String timeZoneId) {
        // A null or empty list shows the no-data text instead of the list.
        if (timeRangeBeen == null || timeRangeBeen.size() == 0) {
            showNoTimeRanges();
            return;
        }
        noTimeRangeView.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        // Marks the range whose start time equals initialPosition as selected and all others as
        // unselected, changing the beans passed in; for start times 100, 200, 300 and an
        // initialPosition of 200, index becomes 1. With no match, index stays 0 and nothing is
        // selected.
        int index = 0;
        for (int i = 0; i < timeRangeBeen.size(); i++) {
            if (timeRangeBeen.get(i).getStartTime() == initialPosition) {
                timeRangeBeen.get(i).setStatus(TimeRangeBean.STATUS.SELECT);
                index = i;
            } else {
                timeRangeBeen.get(i).setStatus(TimeRangeBean.STATUS.UN_SELECT);
            }
        }
        recordAdapter.setTimeRanges(timeRangeBeen, timeZoneId);
        recordAdapter.notifyDataSetChanged();
        // Brings the preselected range, or the first one, into view.
        recordList.scrollToPosition(index);
    }

    @Override
    public void showNoTimeRanges() {
        noTimeRangeView.setVisibility(View.VISIBLE);
        noTimeRangeView.setText(R.string.ipc_motion_detected_no_data);
        recordList.setVisibility(View.GONE);
    }

    @Override
    public void clearDays() {
        // Only stops the timebar from querying new video data; the day list itself is left as it
        // is.
        timebar.setQueryNewVideoData(false);
    }

    @Override
    public void setPlayEnabled(boolean isFullScreen) {
        // A true argument leaves full screen and false enters it; the snapshot preview views are
        // hidden in both cases.
        if (isFullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        photoLayout.setVisibility(View.GONE);
        photoImage.setVisibility(View.GONE);
    }

    private void enterFullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        // FLAG_FULLSCREEN hides the status bar.
        // exitFullScreen clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        updateVideoLayout(false);

        // Portrait-only controls and lists are hidden so the video can fill the screen.
        operaLayout.setVisibility(View.GONE);
        dayList.setVisibility(View.GONE);
        recordList.setVisibility(View.GONE);
        videoController.setVisibility(View.GONE);

        // Moves the timeline to the bottom edge at 46dp; adding BELOW with anchor 0 removes the
        // portrait rule that placed it under the day list.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeFrame.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.BELOW, 0);
        params.height = DensityUtil.dip2px(46);
        timeFrame.setLayoutParams(params);

        // The presenter is told only after the layout has been switched.
        presenter.onEnterFullScreen();
    }

    /**
     * Reverses enterFullScreen: restores the window flag, action bar, portrait sizing and portrait
     * controls, and hides the full-screen-only views.
     */
    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        updateVideoLayout(true);

        operaLayout.setVisibility(View.VISIBLE);
        dayList.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.VISIBLE);
        videoController.setVisibility(View.VISIBLE);

        fullToolBar.setVisibility(View.GONE);
        fullOperateLayout.setVisibility(View.GONE);
        fullPlayButton.setVisibility(View.GONE);

        // New params, 70dp high, replace the full-screen ones so the bottom rule from
        // enterFullScreen is dropped and the timeline sits below the day list again.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(70));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.BELOW, R.id.rv_day_list);
        timeFrame.setLayoutParams(params);
    }


    @Override
    public boolean isPlaying() {
        // Answers from the visibility of the full-screen operate layout, which setMuted toggles;
        // the presenter is not asked.
        return fullOperateLayout.getVisibility() == View.VISIBLE;
    }


    @Override
    public void setMuted(boolean show) {
        // true slides the full-screen toolbar, play button, operate layout and timeline in; false
        // slides them out and leaves them GONE, apart from the portrait timeline rule in
        // animateView.
        if (show) {
            animateView(fullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            animateView(fullPlayButton, R.anim.camera_push_left_in, View.VISIBLE);
            animateView(fullOperateLayout, R.anim.camera_newui_push_up_in, View.VISIBLE);
            animateView(timebar, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            animateView(fullToolBar, R.anim.camera_push_up_out, View.GONE);
            animateView(fullPlayButton, R.anim.camera_push_left_out, View.GONE);
            animateView(fullOperateLayout, R.anim.camera_newui_push_down_out, View.GONE);
            animateView(timebar, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void hideControls() {
        // Only the landscape snapshot preview is hidden.
        photoImage.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        // Landscape only: starts the snapshot flicker toward an offset of a third of the screen;
        // on 2340x1080 that is (2340 * 0.33 - 75, 1080 * 0.33), truncated to (697, 356).
        if (!presenter.isPortrait()) {
            presenter.onSnapshotAnimationStart();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            photoImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), (int) (screenHeight * 0.33f));
        }
    }

    @Override
    public void showDayList() {
        // Same as showControls but with the vertical offset negated, e.g. (697, -356) on
        // 2340x1080.
        if (!presenter.isPortrait()) {
            presenter.onSnapshotAnimationStart();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            photoImage.setFlickerAnimation((int) (screenWidth * 0.33f - 75), -(int) (screenHeight * 0.33f));
        }
    }

    /**
     * Ignores taps while the timeline selection area is shown; otherwise waits for the presenter's
     * recording check before playing.
     */
    private TimeRangeListAdapter.OnItemClickListener timeRangeClickListener = new TimeRangeListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final TimeRangeBean timeRange, final int position) {
            if (timebar != null && timebar.isSelectTimeArea()) {
                return;
            }
            presenter.checkRecordBeforeAction(new RecordCallback() {
                @Override
                public void onRecordStart() {
                    // The presenter's own range list is re-marked so only the tapped position is
                    // selected, then handed back to the adapter.
                    presenter.playTimeRange(timeRange);
                    List<TimeRangeBean> ranges = presenter.getTimeRangeList();
                    for (int i = 0; i < ranges.size(); i++) {
                        if (i == position) {
                            ranges.get(i).setStatus(TimeRangeBean.STATUS.SELECT);
                        } else {
                            ranges.get(i).setStatus(TimeRangeBean.STATUS.UN_SELECT);
                        }
                    }
                    recordAdapter.setTimeRanges(ranges, presenter.getTimeZoneId());
                    recordAdapter.notifyDataSetChanged();
                }

                // If the recording check stops the action, nothing is played and the selection is
                // unchanged.
                @Override
                public void onRecordStop() {

                }
            });
        }
    };

    @Override
    public void highlightDay(CloudDayBean cloudDayBean) {
        // Moves the timeline to the day and hides the time-range list until showTimeRanges or
        // showNoTimeRanges updates it.
        updateDay(cloudDayBean);
        recordList.setVisibility(View.GONE);
    }


    /**
     * Plays a view animation and sets the requested visibility only when it ends, so the view
     * stays visible while sliding out.
     */
    private void animateView(final View view, int animId, final int vis) {
        Animation animation = AnimationUtils.loadAnimation(this, animId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In portrait the timeline is always left visible, whatever visibility was
                // requested.
                if (view.getId() == R.id.camera_cloud_time_bar && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(vis);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // When another animation is running, this one is dropped and the view's visibility is not
        // changed.
        if (!animating) {
            if (view != null) view.startAnimation(animation);
        }
    }

    /**
     * Reuses the progress dialog at 100% without a cancel button to show a message; it is created
     * lazily and kept for the next call.
     */
    @Override
    public void showToast(String content) {
        if (progressView == null) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(false);
        progressView.setProgressWithAnimation(100, content);
        progressView.showDialog();
    }

    @Override
    public void hideLoading3Dialog() {
        // Destroys and clears the dialog so the next showToast or showTimeline builds a new one.
        if (progressView != null) {
            progressView.onDestroy();
            progressView = null;
        }
    }


    @Override
    public void setFullscreen(boolean isFullScreen) {
        // Shortcut for setControlsEnabled with isEditable true, so leaving full screen through
        // here also resumes video.
        setControlsEnabled(isFullScreen, true);
    }

    @Override
    public void setControlsEnabled(boolean isFullScreen, boolean isEditable) {
        // true pauses video and dims and disables the full-screen button; false hides the
        // operation panel, clears the stored selection and the timeline's selection area, and
        // resumes video only when isEditable is true.
        if (isFullScreen) {
            presenter.pauseVideo();
        } else {
            cloudOperaView.setVisibility(View.GONE);

            selectStartTime = 0;
            selectEndTime = 0;
            timebar.showSelectTimeArea(false);
            if (isEditable) {
                presenter.resumeVideo();
            }
        }
        fullScreenButton.setEnabled(!isFullScreen);
        fullScreenButton.setAlpha(isFullScreen ? 0.5f : 1);
    }

    @Override
    public void showTimeline() {
        // Shows the dialog with a cancel button; cancelling tells the presenter to stop the
        // download and destroys the dialog.
        if (progressView == null) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(true);
        progressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.cancelDownload();
                progressView.onDestroy();
            }
        });
        progressView.showDialog();
    }

    @Override
    public void setVolume(int progress) {
        // Updates only an existing dialog; below 100 the formatted percent text is used, at 100 or
        // more the completion text.
        if (progressView != null) {
            String str;
            try {
                if (progress < 100) {
                    str = String.format(getString(R.string.ipc_cloud_download_precent), progress);
                } else {
                    str = getString(R.string.ipc_cloud_download_complete);
                }
            } catch (Exception e) {
                // If formatting the resource throws, the plain number is shown instead, e.g. 42
                // becomes "42%".
                str = progress + "%";
            }
            progressView.setProgressWithAnimation(progress, str);
        }
    }

    @Override
    public void setPlaybackState(int msg) {
        // Shows the message with status 4 on black, gives the play control the theme's pause image
        // and disables the controls through setSnapshotEnabled(false).
        showProgress(4, msg);
        ImageView play = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        play.setImageResource(ThemeUtils.getTypedValueByAttribute(CameraCloudActivity.this, R.attr.camera_new_pause).resourceId);
        setSnapshotEnabled(false);
    }

    @Override
    public void hideTimeline() {
        // Puts every play control into its pause look and disables mute, snapshot, record and the
        // full-screen controls that depend on play state.
        ImageView play = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        play.setContentDescription("tuya_ipc_cloud_pause");
        play.setImageResource(ThemeUtils.getTypedValueByAttribute(CameraCloudActivity.this, R.attr.camera_new_pause).resourceId);

        muteButton.setEnabled(false);
        muteButton.setAlpha(0.5f);

        videoController.setChildEnabled(false, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);

        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_pause);
        fullOperateLayout.allControllerEnableByPlayState(false);
    }

    @Override
    public void showNoData() {
        // Opposite of hideTimeline: restores the play look and enables the controls, and also
        // stops timeline data queries.
        ImageView play = (ImageView) videoController.getChildView(R.id.iv_cloud_play);
        play.setContentDescription("tuya_ipc_cloud_play");
        play.setImageResource(ThemeUtils.getTypedValueByAttribute(CameraCloudActivity.this, R.attr.camera_new_play).resourceId);

        muteButton.setEnabled(true);
        muteButton.setAlpha(1f);

        videoController.setChildEnabled(true, R.id.iv_cloud_snapshot, R.id.iv_cloud_record);

        timebar.setQueryNewVideoData(false);

        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_play);
        fullOperateLayout.allControllerEnableByPlayState(true);
        // On a connection reported as "gprs" the mobile-data tip is shown, at most once per
        // activity.
        if (!mobileTipShown && "gprs".equals(NetworkUtil.getNetConnType(AppContextHolder.getAppContext()))) {
            mobileNetworkTip.show();
            mobileTipShown = true;
        }
    }

    @Override
    public void hideNoData() {
        // Only the expired-storage banner is hidden.
        overWarningView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hands the already created render view to the presenter before it resumes.
        presenter.setVideoView(cameraView.createdView());
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // When finishing, the presenter is released here instead of waiting for onDestroy;
        // otherwise playback is only paused.
        if (isFinishing()) {
            releasePresenter();
        } else {
            presenter.pauseVideo();
        }
    }

    @Override
    public void onDestroy() {
        // No-op for the presenter if onPause already released it; the dialog is destroyed before
        // the superclass call.
        releasePresenter();
        if (progressView != null) {
            progressView.onDestroy();
        }
        super.onDestroy();
    }

    private void releasePresenter() {
        if (destroyed) {
            return;
        }
        // Cancels any pending timeline restore so its callback cannot use the presenter after
        // presenter.onDestroy.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        destroyed = true;
    }

    @Override
    public void updateMuteState(int msg) {
        // msg 0 selects the unmute images and any other value the mute images, on both the
        // portrait and full-screen buttons.
        ImageView fullTalkBtn = (ImageView) fullOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (msg == 0) {
            muteButton.setImageResource(R.drawable.camera_unmute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_on");
            fullTalkBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_unmute).resourceId);
        } else {
            muteButton.setImageResource(R.drawable.camera_mute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_off");
            fullTalkBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_mute).resourceId);
        }
    }

    @Override
    public void showPlayButton() {
        // Switches both control sets into recording state and starts the on-screen recording
        // chronometer.
        videoController.recordState(true);
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_cloud_record_on");
        recordChronometer.startRecordRefresh(this);
        recordChronometer.setVisibility(View.VISIBLE);
        fullOperateLayout.recordState(true);
    }

    @Override
    public void hidePlayButton() {
        // Reverses showPlayButton: stops and hides the chronometer and clears recording state on
        // both control sets.
        videoController.getChildView(R.id.iv_cloud_record).setContentDescription("tuya_ipc_cloud_record_off");
        recordChronometer.stopRecordRefresh();
        recordChronometer.setVisibility(View.GONE);
        videoController.recordState(false);
        fullOperateLayout.recordState(false);
    }

    @Override
    public void setRange(int type, int playBackStatus) {
        // Shows a tip toast with text resource type; playBackStatus 0 picks the success icon, 1
        // the error icon, anything else the alert icon, placed 102dp from the top.
        ToastUtil.showTipToast(CameraCloudActivity.this, type,
                playBackStatus == 0 ? R.drawable.camera_success_tip : (playBackStatus == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip),
                0, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Toggles play, snapshot, delete, download, mute and full-screen play but not record, so a
        // running recording can still be stopped; used around timeline drags while recording.
        videoController.setChildEnabled(isRefresh, R.id.iv_cloud_play, R.id.iv_cloud_snapshot, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        muteButton.setEnabled(isRefresh);
        fullPlayButton.setEnabled(isRefresh);
        if (isRefresh) {
            fullPlayButton.setAlpha(1f);
            muteButton.setAlpha(1f);
        } else {
            fullPlayButton.setAlpha(0.5f);
            muteButton.setAlpha(0.5f);
        }
        fullOperateLayout.otherControllerEnableByRecordState(isRefresh);
    }

    @Override
    public void setSnapshotEnabled(boolean enabled) {
        // Unlike setRefreshing, this also covers record; disabling also stops the chronometer
        // refresh but leaves it visible.
        muteButton.setEnabled(enabled);
        if (enabled) {
            muteButton.setAlpha(1f);
        } else {
            muteButton.setAlpha(0.5f);
        }
        videoController.setChildEnabled(enabled, R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        fullOperateLayout.allControllerEnableByPlayState(enabled);
        fullPlayButton.setEnabled(enabled);
        fullPlayButton.setAlpha(enabled ? 1f : 0.5f);
        if (!enabled) {
            recordChronometer.stopRecordRefresh();
        }
    }

    @Override
    public void showTimePieces(List<TimePieceBean> timePieces, long defaultTime) {
        // Clips are set before the position so the timebar places the cursor against the new data.
        timebar.setRecordDataExistTimeClipsList(timePieces);
        timebar.setCurrentTimeInMillisecond(defaultTime);
    }


    @Override
    public void setTime(long time) {
        timebar.setCurrentTimeInMillisecond(time);
    }

    @Override
    public void showDialog(String sign, String time) {
        // Portrait shows the snapshot in photoLayout with its album button; landscape shows it in
        // photoImage and asks the presenter to hide it after 3000 ms.
        if (presenter.isPortrait()) {
            photoLayout.loadImage(sign, time);
            RXClickUtils.clicks(photoLayout.getPhotoBtn(), this);
        } else {
            photoImage.loadImage(sign);
            presenter.hidePhotoDelayed(3000);
            RXClickUtils.clicks(photoImage, this);
        }
    }


    @Override
    public void rxOnClick(View v) {
        // The portrait mute button and the full-screen talk button both toggle mute.
        if (R.id.iv_camera_cloud_mute == v.getId() || R.id.camera_full_talk_btn == v.getId()) {
            presenter.toggleMute();
        } else if (R.id.iv_cloud_full_screen == v.getId()) {
            // The full-screen layout is then applied through
            // onConfigurationChanged and the presenter.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.camera_toolbar_back == v.getId()) {
            // Portrait is used to leave full screen from its toolbar.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.camera_full_snapshot_btn == v.getId()) {
            presenter.snapshot();
        } else if (R.id.camera_full_record_btn == v.getId()) {
            presenter.record();
        } else if (R.id.iv_camera_full_play == v.getId()) {
            presenter.togglePlay();
        } else if (R.id.tv_error == v.getId()) {
            // Retry after an error: plays with a null piece, then clears the selection state
            // without resuming video.
            presenter.playTimePiece((TimePieceBean) null);
            setControlsEnabled(false, false);
        } else if (R.id.camera_tv_goto_photos == v.getId() || R.id.camera_iv_photo == v.getId()) {
            CameraNavigator.openAlbum(this, mDevId, CameraConfig.getAlbumConfig());
        } else if (R.id.camera_cloud_over_warning == v.getId()) {
            presenter.openCloudStoragePage();
        } else if (R.id.storage_opera_btn == v.getId()) {
            presenter.openCloudStoragePage();
        } else if (R.id.ll_cloud_delete_today == v.getId()) {
            presenter.deleteCurrentDay();
        } else if (R.id.ll_cloud_delete_select == v.getId()) {
            // Uses the last dragged selection, or 0 and 0 if none was dragged since the last
            // reset.
            presenter.deleteRange(selectStartTime, selectEndTime);
        } else if (R.id.ll_cloud_download == v.getId()) {
            presenter.downloadRange(selectStartTime, selectEndTime);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The timebar is told about the new orientation before the presenter handles the change.
        if (timebar != null)
            timebar.setChangeOrientation(true, newConfig.orientation);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    public void onBackPressed() {
        // While a time area is being selected, back only closes the selection and resumes video;
        // otherwise the screen is left normally.
        if (timebar != null && timebar.isSelectTimeArea()) {
            setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }


    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            // The render view is handed to the presenter as soon as it exists, and the camera view
            // is configured with fixed template and mode values.
            presenter.setVideoView(renderView);
            cameraView.setEapilViewTemple(mDevId, 4);
            cameraView.setEapilViewMode(0);
        }

        @Override
        public void videoViewClick() {
            // Passes the current flag and then inverts it, so consecutive taps alternate the
            // camera view's auto rotation.
            cameraView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            presenter.onVideoViewClick();
        }
    };

    /**
     * 外部监听时间轴
     */
    private CloudTimebarView.OnBarMoveListener barMoveListener = new CloudTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long defaultTime) {
            // When all three values are -1 nothing is played; after one second on the main thread
            // the controls are restored from the recording and play state and the timebar may
            // query again.
            if (-1 == startTime && -1 == endTime && -1 == defaultTime) {
                disposable = Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // While recording, only the controls other than record stay off;
                                // otherwise play state 4 enables controls and applies the pause
                                // look, 3 just enables them, and any other state keeps them
                                // disabled.
                                if (presenter.isRecording()) {
                                    setRefreshing(false);
                                } else {
                                    if (presenter.getPlayState() == 4) {
                                        setSnapshotEnabled(true);
                                        hideTimeline();
                                    } else if (presenter.getPlayState() == 3) {
                                        setSnapshotEnabled(true);
                                    } else {
                                        setSnapshotEnabled(false);
                                    }
                                }
                                timebar.setCanQueryData();
                            }

                        });
            } else {
                // The recording state is read before checkRecordBeforeAction so the callback acts
                // on the state at the end of the drag.
                final boolean isPlaying = presenter.isRecording();
                presenter.checkRecordBeforeAction(new RecordCallback() {
                    @Override
                    public void onRecordStart() {
                        if (isPlaying) {
                            setRefreshing(true);
                        } else {
                            setSnapshotEnabled(true);
                        }
                        // The finished drag becomes a piece to play, with each long time cast to
                        // int.
                        TimePieceBean pieceBean = new TimePieceBean();
                        pieceBean.setStartTime((int) startTime);
                        pieceBean.setPlayTime((int) defaultTime);
                        pieceBean.setEndTime((int) endTime);
                        presenter.playTimePiece(pieceBean);
                        timebar.setCanQueryData();
                    }

                    @Override
                    public void onRecordStop() {
                        // The timebar is allowed to query again even when the recording check
                        // stops playback.
                        timebar.setCanQueryData();
                    }

                });
            }
        }

        @Override
        public void onBarMove(long mTime, long startTime, long endTime) {
            // A new drag cancels the pending restore from the previous finish so it cannot
            // re-enable controls mid-drag.
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (presenter.isRecording()) {
                setRefreshing(false);
            } else {
                setSnapshotEnabled(false);
            }
        }

        @Override
        public void onBarActionDown() {
        }
    };

    /**
     * Static with a weak reference, so the adapter holding it does not keep the activity alive;
     * clicks after the activity is collected are ignored.
     */
    static class DayClickListener implements CloudDayListAdapter.OnItemClickListener {

        private WeakReference<CameraCloudActivity> activityRef;

        public DayClickListener(CameraCloudActivity activity) {
            activityRef = new WeakReference<CameraCloudActivity>(activity);
        }

        @Override
        public void onItemClick(final CloudDayBean data) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Day changes are ignored while a time area is being selected.
            if (activityRef.get().timebar != null && activityRef.get().timebar.isSelectTimeArea()) {
                return;
            }
            activityRef.get().presenter.checkRecordBeforeAction(new RecordCallback() {
                @Override
                public void onRecordStart() {
                    activityRef.get().presenter.selectDay(data);
                }

                @Override
                public void onRecordStop() {

                }
            });
        }

    }

    @Override
    public void onCameraVideoControllerChildClick(int viewId) {
        if (viewId == R.id.iv_cloud_play) {
            presenter.togglePlay();
        } else if (viewId == R.id.iv_cloud_snapshot) {
            presenter.snapshot();
        } else if (viewId == R.id.iv_cloud_record) {
            presenter.record();
        } else if (viewId == R.id.iv_cloud_delete) {
            setFullscreen(true);
            presenter.deleteCurrentDay();
        } else if (viewId == R.id.iv_cloud_download) {
            timebar.showSelectTimeArea(true);
            timebar.setSelectTimeAreaRange(10L, 600L);
            cloudOperaView.setVisibility(View.VISIBLE);
            cloudOperaView.showDownloadView();
            setFullscreen(true);
        }
    }
}
