/*
 * Runs the doorbell camera's playback screen: a 16:9 video area above a vertical list of recorded
 * time pieces, plus a month selector and mute and full-screen controls. Most behaviour lives in
 * PlaybackPresenter. This activity builds the views, forwards clicks, lifecycle calls and
 * configuration changes to it, and implements IDoorBellCameraPlaybackView so the presenter can
 * switch loading, empty, full-screen and control states. The presenter must exist before the views
 * are built, because view setup reads its device id and month text. Choosing a list item hands its
 * TimePieceBean to the presenter for playback.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.loading.LoadingImageViewButton;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;

import java.util.List;

import unnamed.CameraAlertDialog;
import unnamed.CameraDialogs;
import unnamed.R;
import unnamed.DividerItemDecoration;
import unnamed.PlaybackPresenter;
import unnamed.ResourceCompat;
import unnamed.ScreenUtils;

public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements View.OnClickListener, IDoorBellCameraPlaybackView {
    private PlaybackPresenter playbackPresenter;
    private ToolBarTitleView toolbarTitleView;
    private RelativeLayout mediaLayout;
    private TuyaCameraView cameraView;
    private CameraLoadingView loadingView;
    private LoadingImageViewButton muteButton;
    private ImageView fullScreenButton;
    private RelativeLayout controllerLayout;
    private View topBarLayout;
    private RecyclerView timeRecyclerView;
    private DoorBellCameraPlaybackTimeAdapter timeAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private DrawableTextView monthView;
    private CameraAlertDialog sdcardDialog;
    /**
     * Attached to the loading overlay only while in full screen. Returning true consumes the
     * touch, so any touch on the overlay counts as a video-view click for the presenter.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            playbackPresenter.onVideoViewClick();
            return true;
        }
    };
    /**
     * Shared by both animated bars. While any animation started through animateView is running,
     * later animateView calls skip starting their animation.
     */
    private boolean animating = false;
    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            super.onCreated(renderView);
            // Hands the render surface to the presenter as soon as the camera view creates it.
            // onResume passes it again through createdView().
            playbackPresenter.setVideoView(renderView);
        }
        @Override
        public void videoViewClick() {
            playbackPresenter.onVideoViewClick();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_playback);
        // Must run before initViews. initViews calls playbackPresenter.getDevId() and
        // getMonthText(), and the callbacks above dereference the presenter.
        initPresenter();
        initViews();
        initToolbar();
        // Loading is started only after the list adapter and video view exist, so results pushed
        // back through setTimePieces or showNoRecords have views to fill.
        playbackPresenter.loadData();
    }

    private void initViews() {
        mediaLayout =findViewById(R.id.media_layout);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        cameraView = findViewById(R.id.tmv_video_view);
        // The callback is set before createVideoView so that onCreated reaches the presenter for
        // the view created on the next line.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(playbackPresenter.getDevId());

        loadingView = findViewById(R.id.lv_video_loading);
        timeRecyclerView =findViewById(R.id.rv_rec_timer);
        topBarLayout =findViewById(R.id.rl_camera_full_top_bar);
        controllerLayout = findViewById(R.id.rl_controller);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        fullScreenButton.setOnClickListener(this);
        muteButton = findViewById(R.id.iv_mute);
        monthView = findViewById(R.id.dtv_month);
        monthView.setText(playbackPresenter.getMonthText());
        monthView.setOnClickListener(this);
        // initMediaLayout also creates timeAdapter on its first call, so it has to run before
        // initRecyclerView attaches the adapter.
        initMediaLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        timeRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ResourceCompat.getDrawable(this,R.drawable.camera_playback_divider_item_decoration));
        timeRecyclerView.addItemDecoration(itemDecoration);
        timeRecyclerView.setAdapter(timeAdapter);
    }

    private void initMediaLayout() {
        // 16:9 video area below the action bar
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Integer arithmetic truncates. A 1080 px wide screen gives 1080 * 9 / 16 = 607 px. In
        // landscape the width is larger, for example 1920 px, which gives 1080 px.
        int mediaHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = mediaHeight;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW,R.id.action_bar_layout);
        mediaLayout.setLayoutParams(layoutParams);
        // The adapter is built only on the first call. Later calls from enterFullScreen and
        // exitFullScreen keep the same adapter and its items.
        if (timeAdapter == null) {
            timeAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new DoorBellCameraPlaybackTimeAdapter.OnItemOperateListener() {
                @Override
                public void onItemOperate(int position, Object data) {
                    // The adapter passes the tapped item as Object; it is cast back to
                    // TimePieceBean and played by the presenter.
                    playbackPresenter.playTimePiece((TimePieceBean) data);
                }
            });
        }
        mediaLayout.requestLayout();
    }

    @Override
    public boolean isTopBarVisible() {
        return topBarLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void enterFullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        // Recomputes the media size with the now-current screen width, and the action bar above it
        // is already gone.
        initMediaLayout();
        loadingView.setFlag(true);
        loadingView.setOnTouchListener(touchListener);
        monthView.setVisibility(View.GONE);
        timeRecyclerView.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.GONE);
        // In full screen the top bar with the back button is shown; exitFullScreen hides it again.
        topBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMuteControls() {
        fullScreenButton.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoEnd() {
        loadingView.setErrorMsg(getResources().getString(R.string.ipc_video_end));
        // The error text must be set before the state switch so the overlay shows the end-of-video
        // message.
        loadingView.setState(2);
        fullScreenButton.setVisibility(View.GONE);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
    }

    @Override
    public void exitFullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);

        initMediaLayout();
        timeRecyclerView.setVisibility(View.VISIBLE);
        monthView.setVisibility(View.VISIBLE);
        loadingView.setFlag(false);
        // The touch listener is removed so that, outside full screen, taps on the loading overlay
        // are no longer turned into video-view clicks.
        loadingView.setOnTouchListener(null);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        topBarLayout.setVisibility(View.GONE);
    }

    private void initPresenter() {
        // mDevId comes from BaseCameraActivity and must already be set when onCreate runs.
        playbackPresenter = new PlaybackPresenter(this, mDevId, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbarTitleView = findViewById(R.id.tb_title_view);
        toolbarTitleView.setTitleView(playbackPresenter.getTitleText());
        toolbarTitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    @Override
    public void showLoadingState(int loadingState, int errorStringId) {
        loadingView.setLoadingMsg(getResources().getString(errorStringId));
        loadingView.setState(loadingState);
    }

    @Override
    public void showNoRecords(String msg, boolean enableAdd) {
            // An empty or null message falls back to the "no records today" string.
            if (TextUtils.isEmpty(msg)) {
            loadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            loadingView.setErrorMsg(msg);
        }
        loadingView.setState(2);
        // The refresh listener is cleared, so the empty-state overlay offers no retry action.
        loadingView.setRefrechListener(null);
        timeRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.GONE);
    }

    @Override
    public void showSdcardAbnormalDialog() {
        // The dialog is built once and reused on later calls.
        if (sdcardDialog == null) {
            sdcardDialog = CameraDialogs.createConfirmDialog(this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog,which);
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Only the positive button starts formatting; any other button just
                            // closes the dialog. The loading overlay then shows the format message
                            // with state 2.
                            playbackPresenter.formatSdcard();
                            showLoadingState(2, R.string.ipc_sdcard_format);
                            break;
                    }
                }
            });
        }
        sdcardDialog.show();
    }

    @Override
    public void animateControls(boolean isShow) {
        if (isShow) {
            // Showing slides the top bar down and the controller up. Hiding reverses both, and the
            // final visibility is applied only when each animation ends.
            animateView(topBarLayout, R.anim.camera_push_down_in,View.VISIBLE);
            animateView(controllerLayout,R.anim.camera_c_push_up_in,View.VISIBLE);
        } else {
            animateView(topBarLayout, R.anim.camera_push_up_out,View.GONE);
            animateView(controllerLayout,R.anim.camera_push_down_out,View.GONE);
        }
    }

    @Override
    public void showPlaybackList() {
        timeRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void initSystemBarColor() {
        // Overrides the base behaviour so the screen starts without the full-screen window flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void updateMuteState(int muteState) {
        // The image is selected only when muteState equals 2; any other value shows it unselected.
        boolean isSelected = (muteState == 2);
        muteButton.setImageSelected(isSelected);
        muteButton.showImageView();
        // The click listener is attached here, not in initViews, so mute taps reach onClick only
        // after the presenter has reported a state.
        muteButton.setOnClickListener(this);
    }

    @Override
    public void setDateText(String dateText) {
        monthView.setText(dateText);
    }

    @Override
    public void setTimePieces(List<TimePieceBean> timePieceBeans) {
        // Hides the empty-state text that showNoRecords may have made visible.
        findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
        timeAdapter.setItems(timePieceBeans);
        timeAdapter.notifyDataSetChanged();
        // select the first record once the list has been laid out
        timeRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View childView = timeRecyclerView.getLayoutManager().getChildAt(0);
                // An empty list has no child at index 0, so nothing is auto-selected. Otherwise
                // performClick routes through the adapter's item click handling.
                if(childView!=null){
                    childView.performClick();
                }
            }
        });
    }

    private void animateView(final View view, int animationId, final int visible) {
        Animation animation = AnimationUtils.loadAnimation(DoorBellCameraPlayBackActivity.this, animationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                if (view.getId() == R.id.rl_controller) {
                    // The presenter can veto hiding the controller, so a "hide" animation still
                    // ends with the controller visible.
                    if (playbackPresenter.shouldKeepControllerVisible()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(visible);
                    }
                } else {
                    view.setVisibility(visible);
                }
                animating = false;
            }
        });
        // If an animation is already running this one is never started, and its end listener never
        // fires, so this view's visibility is left unchanged.
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (R.id.iv_mute == view.getId()) {
            playbackPresenter.toggleMute();
        } else if (R.id.dtv_month == view.getId()) {
            playbackPresenter.selectMonth();
        } else if (R.id.iv_full_screen == view.getId()) {
            // Only requests the orientation. The layout change arrives through
            // onConfigurationChanged, which is forwarded to the presenter.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playbackPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-supplies the render view before resuming, so the presenter has it even if onCreated
        // fired earlier.
        playbackPresenter.setVideoView(cameraView.createdView());
        playbackPresenter.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();
        playbackPresenter.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        playbackPresenter.onDestroy();
    }

    @Override
    public String getPageName() {
        // Fixed page name used by the base activity, independent of the class's runtime name.
        return "DoorBellCameraPlayBackActivity";
    }
}
