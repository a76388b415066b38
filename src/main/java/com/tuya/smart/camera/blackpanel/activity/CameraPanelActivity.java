/*
 * Hosts a camera's live-view panel: it builds the video surface, toolbar, tab buttons, full-screen
 * overlays and a cloud-platform fragment, and forwards user actions to a CameraPanelPresenter
 * created in onCreate. The presenter drives the screen back through the ICameraPanelView
 * callbacks, which switch loading and error states, enable or grey out groups of controls, update
 * the mute, clarity, record, talk and siren icons, and move between the portrait and full-screen
 * layouts. Clicks arrive through rxOnClick, PTZ gestures through two listeners that call ptzMove
 * and ptzStop, and talking works by click or by press-and-hold depending on the talk mode. Leaving
 * the screen and the back key first pass through the presenter's confirmRecord, and teardown runs
 * in two steps through releaseResources.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.blackpanel.fragment.CameraCloudPlatformFragment;
import com.tuya.smart.camera.blackpanel.utils.MenuPopUtil;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.loading.LoadingItemView;
import com.tuya.smart.camera.uiview.tab.TabViewLayout;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.CallingLayout;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.tuya.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.camera.uiview.view.RippleGroupView;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.CameraInfoBean;
import unnamed.CameraKitConfigManager;
import unnamed.CameraNavigator;
import unnamed.CameraPanelPresenter;
import unnamed.DeviceConfigReader;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;

public class CameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, RXClickUtils.IRxCallback {

    /**
     * Created in onCreate before any view setup; nearly every handler reads it, and only
     * onPrepareOptionsMenu, releaseResources and confirmRecordThen check it for null.
     */
    private CameraPanelPresenter mPresenter;
    private TextView mWifi;
    private TabViewLayout mTabLayout;
    private TextView tv_title;
    private LoadingImageView mLoadingImg;
    private FlickerImageView mIvPhoto;
    private ChronometerLayout mRecordLy;
    private View ivMute, icSnapshot, iv_speaker, iv_record, ivFullscreen;
    private LinearLayout line_bottom;
    /**
     * Set by the first releaseResources call; later calls see it and tear down the presenter
     * instead of removing the fragment again.
     */
    private boolean released = false;

    /**
     * Siren menu item, captured in onPrepareOptionsMenu; until it is set, setPanelSound and
     * setPanelFullScreen skip all menu work.
     */
    private MenuItem itemStatus;
    private FrameLayout mToolBarRl;

    private LinearLayout guideLayout;
    private FragmentTransaction fragmentTransaction;
    private CameraCloudPlatformFragment cloudPlatformFragment;

    private PhotoLayout photoLayout;

    private TuyaCameraView mVideoView;
    private RelativeLayout mVideoViewLayout;

    private LoadingItemView mTvClarity;

    private CameraFullScreenOperateLayout mBottomMenuView;

    private CameraFullToolBar mTopMenuView;

    private ImageView ivFullSpeaker;

    private NewUIPTZControlView mPtzControlLayout;
    private CallingLayout mCallingBtn;

    private RippleGroupView mMonidicator;

    /**
     * Siren icon animation, loaded again each time the menu is prepared and started or stopped by
     * setPanelFullScreen.
     */
    private AnimationDrawable animationDrawable;

    /**
     * True while a press-and-hold talk is in progress; the touch listeners stop talking on release
     * only when it is set, and the toolbar popup item is ignored while it is set.
     */
    private boolean mLongClickAction;
    /**
     * Mirrors the last setPanelSound value once the menu exists; while false, taps on the siren
     * item do nothing.
     */
    private boolean menuStatusEnable;

    private MobileNetworkTipLayout networkTipLayout, electricTipLayout;

    /**
     * Each tip is shown at most once per activity instance; neither flag is ever reset.
     */
    private boolean networkTipShowed;
    private boolean electricTipShowed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so anything the base class reads from the config manager
        // during creation already sees mode 1.
        CameraKitConfigManager.setMode(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_panel);

        // Built after setContentView and before initToolbar and initViews, which both read it for
        // the title, video config and PTZ support; when it reports unavailable the activity
        // finishes without initializing its views, and the audio mode is still applied.
        initPresenter();

        if (mPresenter.isAvailable()) {
            initToolbar();
            initViews();
        } else {
            finish();
        }
        AudioModeManager.applyMode(this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBarRl = (FrameLayout) findViewById(R.id.action_bar_layout);
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
        tv_title = (TextView) findViewById(R.id.tb_title_view);
        tv_title.setText(mPresenter.getTitle());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // The toolbar's own title is cleared so only the text in tb_title_view shows;
        // showPanelWarning can replace that text later.
        getToolBar().setTitle("");
        setSupportActionBar(getToolBar());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_panel_menu_toolbar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so itemStatus and the siren animation are captured
        // again and the item's visibility is re-read from the presenter each time.
        itemStatus = menu.findItem(R.id.action_state);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        itemStatus.setIcon(animationDrawable);
        if (null != mPresenter) {
            itemStatus.setVisible(mPresenter.isSirenVisible());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignored while a hold-to-talk press is active. Otherwise a popup offers album, sharing,
        // messages, review, settings and multi-setting entries, each run only after the
        // presenter's confirmRecord calls back.
        if (item.getItemId() == R.id.action_qrcode) {

            if (mLongClickAction)
                return true;

            MenuPopUtil menuPopUtil = new MenuPopUtil();
            menuPopUtil.showMenu(this, mToolBar, mPresenter.isSettingsEnabled(), mPresenter.isPhotoEnabled(), new MenuPopUtil.MenuItemCallback() {
                @Override
                public void onPhotoClick() {
                    mPresenter.confirmRecord(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            CameraNavigator.navigateToAlbum(CameraPanelActivity.this, mDevId, CameraKitConfigManager.getConfig());
                        }
                    });
                }

                @Override
                public void onPrivacyClick() {
                    mPresenter.confirmRecord(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Live sharing starts only for an online device; otherwise a tip toast
                            // reports the device offline.
                            if (isDeviceOnline()) {
                                mPresenter.startLiveShare();
                            } else {
                                ToastUtil.showTipToast(AppContextHolder.getContext(), R.string.equipment_offline, R.drawable.camera_alert_tip);
                            }
                        }
                    });
                }

                @Override
                public void onMessageClick() {
                    // Unlike the photo entry, the album is opened here with a null config.
                    CameraPanelActivity.this.mPresenter.confirmRecord(()
                            -> CameraNavigator.navigateToAlbum(CameraPanelActivity.this, mDevId, null));
                }

                @Override
                public void onReviewClick() {
                    mPresenter.confirmRecord(() -> {
                        // Only the review and settings entries pause live playback before
                        // navigating; the other entries leave it running.
                        mPresenter.pauseLive();
                        CameraNavigator.navigateToReview(CameraPanelActivity.this, mDevId);
                    });
                }

                @Override
                public void onSettingClick() {
                    CameraPanelActivity.this.mPresenter.confirmRecord(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.pauseLive();
                            CameraNavigator.navigateToSettings(CameraPanelActivity.this, mDevId, CameraKitConfigManager.getConfig());
                        }
                    });
                }

                @Override
                public void onMultiSettingClick() {
                    CameraPanelActivity.this.mPresenter.confirmRecord(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Request code 10000 is matched in onActivityResult, which then
                            // notifies the presenter and shows the muted icons.
                            CameraNavigator.navigateToMultiSetting(CameraPanelActivity.this, mDevId, (ArrayList<String>) null, 10000);
                        }
                    });
                }
            });
            return true;
        } else if (item.getItemId() == R.id.action_state) {
            // A siren item disabled by setPanelSound(false) swallows taps. Turning the siren off
            // happens at once, while turning it on needs the confirm dialog, whose cancel does
            // nothing; this branch then falls through to the final return true.
            if (!menuStatusEnable) {
                return true;
            }
            if (mPresenter.isSirenOn()) {
                mPresenter.setSirenEnabled(false);
                return true;
            }
            FamilyDialogUtils.showConfirmCancelDialog(this, getString(R.string.ipc_alert_siren_dialog), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    mPresenter.setSirenEnabled(true);
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            // Any other item goes through onBackPressed, and so through confirmRecord.
            onBackPressed();
        }
        return true;
    }

    private boolean isDeviceOnline() {
        return mPresenter.isOnline();
    }


    /**
     * Views are looked up in dependency order: mTopMenuView before initToolbarButtons,
     * mBottomMenuView before initFullScreenButtons, mTabLayout before initBottomButtons, and
     * line_bottom, mLoadingImg and mIvPhoto before updateVideoLayout(true) sets the portrait size.
     * The photo button and the clarity item report to rxOnClick.
     */
    private void initViews() {
        guideLayout = findViewById(R.id.guide_ll);
        mPtzControlLayout = (NewUIPTZControlView) findViewById(R.id.camera_full_ptz);
        mMonidicator = (RippleGroupView) findViewById(R.id.camera_rgv_single_speaking);
        mIvPhoto = (FlickerImageView) findViewById(R.id.camera_iv_photo);
        mWifi = (TextView) findViewById(R.id.camera_tv_wifi);
        mTopMenuView = (CameraFullToolBar) findViewById(R.id.camera_full_screen_too_bar);
        photoLayout = findViewById(R.id.camera_photo_layout);
        networkTipLayout = findViewById(R.id.camera_network_layout);
        electricTipLayout = findViewById(R.id.camera_low_electric_layout);
        RXClickUtils.clicks(photoLayout.getPhotoBtn(), this);
        initToolbarButtons();
        mLoadingImg = (LoadingImageView) findViewById(R.id.camera_loading_img);
        mRecordLy = (ChronometerLayout) findViewById(R.id.camera_record_ly);
        mVideoViewLayout = (RelativeLayout) findViewById(R.id.camera_video_opera_rl);
        mTvClarity = (LoadingItemView) findViewById(R.id.iv_camera_clarity);
        RXClickUtils.clicks(mTvClarity, this);

        mVideoView = (TuyaCameraView) findViewById(R.id.camera_video_view);
        // The callback is attached before createVideoView, so any onCreated or click event from
        // the new surface is forwarded to the presenter.
        mVideoView.setViewCallback(mViewCallback);
        // 创建一个视频画面
        mVideoView.createVideoView(mPresenter.getVideoConfig());

        // 旋转操作回调, 设置完画面之后使用
        if (mPresenter.supportsPtz()) {
            // Swipe directions on the video map to ptzMove and onCancel to ptzStop, and they are
            // hooked up only when the presenter reports PTZ support.
            mVideoView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    mPresenter.ptzMove(CameraInfoBean.LEFT);
                }

                @Override
                public void onRight() {
                    mPresenter.ptzMove(CameraInfoBean.RIGHT);
                }

                @Override
                public void onUp() {
                    mPresenter.ptzMove(CameraInfoBean.UP);
                }

                @Override
                public void onDown() {
                    mPresenter.ptzMove(CameraInfoBean.DOWN);
                }

                @Override
                public void onCancel() {
                    mPresenter.ptzStop();
                }
            });
        }
        mCallingBtn = (CallingLayout) findViewById(R.id.camera_ll_speaking);

        mTabLayout = (TabViewLayout) findViewById(R.id.camera_tab_layout);
        mBottomMenuView = (CameraFullScreenOperateLayout) findViewById(R.id.camera_full_screen_ol);
        initFullScreenButtons();
        initBottomButtons();
        line_bottom = (LinearLayout) findViewById(R.id.camera_bottom);
        updateVideoLayout(true);

        // The transaction is kept in a field, and releaseResources checks it before removing the
        // fragment.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On a fresh creation the field is null, so a fragment for this device is created and
        // committed into camera_tab_more_layout; the show branch applies only when the field
        // already holds one.
        if (cloudPlatformFragment == null) {
            cloudPlatformFragment = CameraCloudPlatformFragment.newInstance(mDevId);
            fragmentTransaction.add(R.id.camera_tab_more_layout, cloudPlatformFragment).commit();
        } else {
            fragmentTransaction.show(cloudPlatformFragment);
        }
    }

    private void showGuideTip() {
        // The guide overlay keeps showing until it is tapped once: isFirst defaults to true, and
        // the tap stores false in the CameraPanelActivity_tip store. showPanelToast calls this, so
        // every play start checks it again.
        final DeviceConfigReader deviceConfigReader = new DeviceConfigReader(CameraPanelActivity.this,
                "CameraPanelActivity_tip");
        boolean isTip = deviceConfigReader.getBoolean("isFirst", true);
        if (isTip) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                guideLayout.setVisibility(View.GONE);
                deviceConfigReader.putBoolean("isFirst", false);

            }
        });
    }

    /**
     * 全屏状态下的事件监听器
     */
    private void initFullScreenButtons() {
        // The snapshot, record and talk buttons of the full-screen bottom bar report to rxOnClick;
        // setPanelStatus later replaces the talk button's listeners in hold-to-talk mode.
        View icSnapshot = mBottomMenuView.getChildView(R.id.camera_full_snapshot_btn);
        RXClickUtils.clicks(icSnapshot, this);

        View ivFullRecord = mBottomMenuView.getChildView(R.id.camera_full_record_btn);
        RXClickUtils.clicks(ivFullRecord, this);

        ivFullSpeaker = (ImageView) mBottomMenuView.getChildView(R.id.camera_full_talk_btn);
        RXClickUtils.clicks(ivFullSpeaker, this);//控制全屏状态下是否需要长按说话
    }

    private void initToolbarButtons() {
        // Back, mute and clarity in the full-screen top bar route to rxOnClick, where back
        // requests portrait orientation.
        View imgBack = mTopMenuView.getChildView(R.id.camera_toolbar_back);
        RXClickUtils.clicks(imgBack, this);
        View imgMute = mTopMenuView.getChildView(R.id.camera_full_mute);
        RXClickUtils.clicks(imgMute, this);
        View imgClarity = mTopMenuView.getChildView(R.id.camera_full_clarity);
        RXClickUtils.clicks(imgClarity, CameraPanelActivity.this);
    }

    private void initBottomButtons() {
        // These five tab views are kept in fields because setPanelSound, setPanelRecording and
        // setSpeakControlsEnabled enable and dim them.
        ivMute = (View) mTabLayout.getChildView(R.id.camera_iv_mute);
        icSnapshot = (View) mTabLayout.getChildView(R.id.camera_iv_snapshot);
        iv_speaker = (View) mTabLayout.getChildView(R.id.camera_iv_speaker);
        iv_record = (View) mTabLayout.getChildView(R.id.camera_iv_record);
        ivFullscreen = (View) mTabLayout.getChildView(R.id.camera_iv_fullscreen);


        RXClickUtils.clicks(ivMute, this);
        RXClickUtils.clicks(icSnapshot, this);
        RXClickUtils.clicks(iv_speaker, this);
        RXClickUtils.clicks(iv_record, this);
        RXClickUtils.clicks(ivFullscreen, this);

    }

    @Override
    public void showPanelIndex(int talkMode) {
        // Talk mode 2 shows the two-way icon; 1 and any other value show the single speaker icon.
        if (1 == talkMode) {
            mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        } else if (2 == talkMode) {
            mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
        } else {
            mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        }
    }

    /**
     * 显示当前的信号值
     */
    @Override
    public void showPanelMessage(final String wifiSignalStr) {
        // An empty value hides the label. Otherwise the label is updated only when the presenter
        // reports the new UI; in the old UI a non-empty value leaves the label as it was.
        if (TextUtils.isEmpty(wifiSignalStr)) {
            mWifi.setVisibility(View.GONE);
        } else {
            if (mPresenter.isNewUi()) {
                String wifiSignal;
                try {
                    int signal = Integer.parseInt(wifiSignalStr);
                    // Parsed values map as follows: 99 or more gives an empty string and hides the
                    // label; 1 to 98 become a percentage, so 75 gives 75%; 0 and negatives are
                    // shown as dBm, so -60 gives -60dBm. Unparseable text is shown as-is with %
                    // appended.
                    if (signal >= 99) {
                        wifiSignal = "";
                    } else if (signal > 0) {
                        wifiSignal = signal + "%";
                    } else {
                        wifiSignal = signal + "dBm";
                    }
                } catch (NumberFormatException e) {
                    wifiSignal = wifiSignalStr + "%";
                }
                if (TextUtils.isEmpty(wifiSignal)) {
                    mWifi.setVisibility(View.GONE);
                } else {
                    mWifi.setText(String.format("%s  %s", getString(R.string.ipc_panel_netstatus_signal), wifiSignal));
                    mWifi.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * true gives the portrait size: the full screen width and a 16:9 height plus 88dp, using
     * integer division, so a 1080px-wide screen gets 607px plus 88dp. false fills the parent for
     * full screen. The loading and snapshot views get the same params, and the bottom bar shows
     * only in portrait.
     */
    private void updateVideoLayout(boolean useDefaultLayoutParams) {
        if (null == mVideoView) {
            return;
        }
        if (useDefaultLayoutParams) {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            params.width = screenWidth;
            params.height = (screenWidth * 9 / 16) + DensityUtil.dip2px(88);
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);
            mLoadingImg.setLayoutParams(params);
            mIvPhoto.setLayoutParams(params);
            line_bottom.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);
            mLoadingImg.setLayoutParams(params);
            mIvPhoto.setLayoutParams(params);
            line_bottom.setVisibility(View.GONE);
        }
        mVideoView.requestLayout();
    }


    private void initPresenter() {
        // The presenter receives this activity both as context and as the ICameraPanelView it
        // drives, together with the mDevId field.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the presenter after the base class has handled
        // them.
        mPresenter.onConfigurationChanged(newConfig);
    }


    @Override
    public void setPanelVisible(boolean fullScreen) {
        // true leaves full screen and false enters it. Either way, the snapshot preview views are
        // hidden when they exist.
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        if (photoLayout != null && mIvPhoto != null) {
            photoLayout.setVisibility(View.GONE);
            mIvPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Codes 10 and 11 only report a denial with a toast; an empty result array, as
                // when the request is interrupted, counts as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(this, getString(R.string.pps_not_storage));
                }
                break;
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(this, getString(R.string.pps_not_recording));
                }

                break;
        }
    }

    /**
     * Shared by every animateView call: while one animation runs, further requests are dropped and
     * their views keep their old state.
     */
    private boolean animatingView = false;

    /**
     * The target visibility is applied only in onAnimationEnd, so a view sliding out stays visible
     * until its animation finishes; a null view or an animation already running skips the start.
     */
    private void animateView(final View view, int animResId, final int targetState) {
        Animation startAnimation = AnimationUtils.loadAnimation(this, animResId);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatingView = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(targetState);
                animatingView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!animatingView && null != view) {
            view.startAnimation(startAnimation);
        }
    }

    @Override
    public void showPanelLoading() {
        mIvPhoto.setVisibility(View.GONE);
    }

    @Override
    public void setPanelEnabled(boolean fullScreen) {
        // true slides both full-screen menus in and leaves them visible; false slides them out and
        // sets them GONE, which isPanelShowing then reports.
        if (fullScreen) {
            animateView(mTopMenuView, R.anim.camera_push_down_in, View.VISIBLE);
            animateView(mBottomMenuView, R.anim.camera_newui_push_up_in, View.VISIBLE);
        } else {
            animateView(mTopMenuView, R.anim.camera_push_up_out, View.GONE);
            animateView(mBottomMenuView, R.anim.camera_newui_push_down_out, View.GONE);
        }
    }

    @Override
    public void setPanelMuted(boolean fullScreen) {
        // The PTZ pad follows the same pattern: true slides it in from the left, and false slides
        // it out and hides it.
        if (fullScreen) {
            animateView(mPtzControlLayout, R.anim.camera_push_left_in, View.VISIBLE);
        } else {
            animateView(mPtzControlLayout, R.anim.camera_push_left_out, View.GONE);
        }
    }

    /**
     * Switches to the landscape layout: the window goes full screen, the toolbar and portrait
     * controls are hidden, and the video fills the parent. The PTZ pad appears only with PTZ
     * support and the calling indicator only when calling is enabled, and the presenter is told
     * last.
     */
    private void enterFullScreen() {
        ViewGroup rootView = (ViewGroup) this.findViewById(android.R.id.content);
        // Turning off fitsSystemWindows on the content root stops it from padding for system bars,
        // so the layout can use the area that FLAG_FULLSCREEN frees.
        rootView.getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mToolBarRl.setVisibility(View.GONE);

        updateVideoLayout(false);
        if (mPresenter.supportsPtz()) {
            mPtzControlLayout.setVisibility(View.VISIBLE); // 运动仪表盘
            // The PTZ pad gets its listener here; exitFullScreen and setPanelSound(false) remove
            // it again.
            mPtzControlLayout.setOnPTZTouchLisenter(mPTZTouchLisenter);
        } else {
            mPtzControlLayout.setVisibility(View.GONE); // 运动仪表盘
        }
        if (!mPresenter.isCallingEnabled()) {
            mCallingBtn.stopCalling();
            mCallingBtn.setVisibility(View.GONE);
        } else {
            mCallingBtn.setVisibility(View.VISIBLE);
            mCallingBtn.startCalling(this);
        }
        mVideoViewLayout.setVisibility(View.GONE);
        mTvClarity.setVisibility(View.GONE);
        mWifi.setVisibility(View.GONE);// 信号强度值
        mPresenter.onFullScreenEnter();
    }

    /**
     * 退出全屏的操作
     */
    public void exitFullScreen() {
        // The flag is cleared before the null guard, so the window is restored even when this runs
        // before initViews; the rest needs the views that initViews finds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (null == mToolBarRl
                || null == mTopMenuView
                || null == mBottomMenuView
                || null == mVideoViewLayout
                || null == mTvClarity
                || null == mWifi) {
            return;
        }
        mToolBarRl.setVisibility(View.VISIBLE);
        mTopMenuView.setVisibility(View.GONE);// 摇一摇的东西 动画 非全屏的不用动画
        mBottomMenuView.setVisibility(View.GONE);// 摇一摇的东西 动画 非全屏的不用动画
        // The pad is hidden and unhooked only when PTZ is supported, matching the case where
        // enterFullScreen showed it.
        if (mPresenter.supportsPtz() && null != mPtzControlLayout) {
            mPtzControlLayout.setVisibility(View.GONE);
            mPtzControlLayout.setOnPTZTouchLisenter(null);
        }
        mVideoViewLayout.setVisibility(View.VISIBLE);
        mTvClarity.setVisibility(View.VISIBLE);
        mWifi.setVisibility(View.VISIBLE);// 信号强度值
        if (mPresenter.isCallingEnabled() && null != mCallingBtn) {
            mCallingBtn.setVisibility(View.VISIBLE);
            mCallingBtn.startCalling(this);
        }
        mPresenter.onFullScreenExit();
        // Resizing back to portrait comes last, after the presenter has been told of the exit.
        updateVideoLayout(true);
    }

    /**
     * 显示的是状态
     *
     * @param state
     * @param message
     */
    @Override
    public void showPanelSize(int state, int message) {
        // State 3 wires the error text to rxOnClick and state 0 wires the wake-up text, and both
        // taps call the presenter's retryConnect. Other states only update the loading view.
        mLoadingImg.setState(state, getString(message));
        if (state == 3) {
            RXClickUtils.clicks(mLoadingImg.getChildView(R.id.tv_error), this);
        } else if (state == 0) {
            RXClickUtils.clicks(mLoadingImg.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public void showPanelWarning(String warning) {
        // Replaces the title set in initToolbar.
        tv_title.setText(warning);
    }

    @Override
    public void hidePanelLoading() {
        // 离线
        mLoadingImg.setState(4, getString(R.string.equipment_offline));
        // Going offline also disables and dims every playback control, hides the calling and talk
        // indicators and stops the record timer through setPanelSound(false).
        setPanelSound(false);
    }

    @Override
    public void showUpgradeInfo(String url, UpgradeInfoBean upgradeInfoBean) {
        // The message is the version line followed by the bean's description. Upgrade type 2
        // passes no cancel label and false for the flag after it; any other type gets a Cancel
        // label and true. Confirming opens the upgrade screen, and both callbacks return true.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, url) + "\n" +
                        upgradeInfoBean.getDesc(), getString(R.string.firmware_upgrade_now),
                (2 == upgradeInfoBean.getUpgradeType() ? null : getString(R.string.cancel)),
                (2 != upgradeInfoBean.getUpgradeType()), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        CameraNavigator.navigateToUpgrade(CameraPanelActivity.this, mDevId, CameraKitConfigManager.getConfig());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });

    }

    @Override
    public void showPanelTitle(String url, String msgId) {
        // The new UI shows the image with its message id in photoLayout. The old UI loads it into
        // mIvPhoto, asks the presenter to hide it after 3000 ms and makes a tap open the album.
        if (mPresenter.isNewUi()) {
            photoLayout.loadImage(url, msgId);
        } else {
            mIvPhoto.loadImage(url);
            mPresenter.scheduleHide(3000L);
            RXClickUtils.clicks(mIvPhoto, this);
        }
    }

    @Override
    public void showPanelDialog() {
        if (mPresenter.isNewUi()) {
            mIvPhoto.alphaAnimation();
        } else {
            // Old UI only: the flicker heads for a point a third across minus 75px and a quarter
            // down, which is (281, 480) on a 1080x1920 screen.
            mPresenter.prepareFlicker();
            int displayWidth = ScreenUtils.getScreenWidth(this);
            int displayHeight = ScreenUtils.getScreenHeight(this);
            mIvPhoto.setFlickerAnimation((int) (displayWidth * 0.33f - 75), (int) (displayHeight * 0.25f));
        }
    }

    @Override
    public void hidePanelDialog() {
        if (!mPresenter.isNewUi()) {
            mPresenter.prepareFlicker();
            int displayWidth = ScreenUtils.getScreenWidth(this);
            int displayHeight = ScreenUtils.getScreenHeight(this);
            // Same x as showPanelDialog with y negated, giving -480 on a 1920px-high screen; the
            // new UI does nothing here.
            mIvPhoto.setFlickerAnimation((int) (displayWidth * 0.33f - 75), (int) (displayHeight * -0.25f));
        }
    }

    /**
     * 显示错误页面
     *
     * @param error
     * @param errorDes
     */
    @Override
    public void showPanelRange(int error, int errorDes) {
        // Both error callbacks set the same title and detail texts, disable the controls and make
        // the error text retry through rxOnClick; showPanelOffset only runs these steps in a
        // different order.
        mLoadingImg.setErrorState(getString(error), getString(errorDes));
        setPanelSound(false);
        RXClickUtils.clicks(mLoadingImg.getChildView(R.id.tv_error), this);
    }

    @Override
    public void showPanelOffset(int error, int errorDes) {
        mLoadingImg.setErrorState(getString(error), getString(errorDes));
        RXClickUtils.clicks(mLoadingImg.getChildView(R.id.tv_error), this);
        setPanelSound(false);
    }

    @Override
    public void showPanelToast() {
        // Playback is about to start: loading state 2, controls enabled again, guide checked, and
        // on a connection whose type is gprs a one-time mobile-data tip, all before the presenter
        // starts live video.
        mLoadingImg.setState(2, null);
        setPanelSound(true);// 播放的时候，恢复默认状态
        showGuideTip();
        if (!networkTipShowed && "gprs".equals(NetworkUtil.getNetConnType(AppContextHolder.getContext()))) {
            networkTipLayout.setText(getString(R.string.ipc_play_mobileplay_tips));
            networkTipLayout.show();
            networkTipShowed = true;
        }
        mPresenter.startLive();
    }

    private void stopTalkSession() {
        mPresenter.stopTalk();
    }

    @Override
    public void showPanelMenu() {
        // Starts the record timer and shows the recording icon on both bars; hidePanelMenu
        // reverses each step.
        mRecordLy.startRecordRefresh(this);
        mBottomMenuView.recordState(true);
        mTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "tuya_ipc_record_on");
    }

    @Override
    public void hidePanelMenu() {
        mRecordLy.stopRecordRefresh();
        mBottomMenuView.recordState(false);
        mTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "tuya_ipc_record_off");
    }

    /**
     * 按钮的事件处理
     */
    @Override
    public void rxOnClick(View view) {
        // All four talk buttons call the presenter's stopTalk here; in hold-to-talk mode
        // setPanelStatus detaches the tab and full-screen talk buttons from this handler.
        if (R.id.camera_iv_speaker == view.getId() || R.id.camera_talking_btn == view.getId() ||
                R.id.camera_full_talk_btn == view.getId() || R.id.camera_full_talking_btn == view.getId()) { // 半双工的全双工（对讲）

            stopTalkSession();

        } else if (R.id.camera_iv_mute == view.getId()) { // 打开、关闭声音（mute）

            // The spinner appears on the bar the tap came from; showPanelCount clears it once the
            // presenter reports the new mute state.
            mTabLayout.showMuteLoading(true);
            mPresenter.toggleMute();

        } else if (R.id.camera_full_mute == view.getId()) {// 横屏的设置为静音

            mTopMenuView.showMuteLoading(true);
            mPresenter.toggleMute();

        } else if (R.id.iv_camera_clarity == view.getId()) {// 清晰度切换

            // The portrait clarity button acts only when the presenter allows a change, and it
            // shows a spinner; the full-screen button calls toggleClarity directly.
            if (mPresenter.isClarityChangeable()) {
                mTvClarity.showLoading();
                mPresenter.toggleClarity();
            }
        } else if (R.id.camera_full_clarity == view.getId()) {// 全屏状态下 清晰度切换
            mPresenter.toggleClarity();
        } else if (R.id.camera_iv_snapshot == view.getId() || R.id.camera_full_snapshot_btn == view.getId()) { // 快照拍照功能

            mPresenter.takeSnapshot();
        } else if (R.id.camera_iv_record == view.getId() || R.id.camera_full_record_btn == view.getId()) {// 录像功能

            mPresenter.toggleRecord();
        } else if (R.id.camera_iv_fullscreen == view.getId()) {// 全屏、竖屏


            // Only the orientation is requested here; the toolbar back button requests portrait
            // again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {


            // Reached from the tv_error and tv_wake_up texts wired in showPanelSize,
            // showPanelRange and showPanelOffset.
            mPresenter.retryConnect();

        } else if (R.id.camera_toolbar_back == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            // 跳转到专辑

            CameraNavigator.navigateToAlbum(CameraPanelActivity.this, mDevId, CameraKitConfigManager.getConfig());
        }
    }

    @Override
    public void showPanelProgress(int currentClarity) {
        // Clarity 2 shows the SD icon on both clarity buttons, and any other value shows HD;
        // showImageView replaces the spinner started in rxOnClick.
        ImageView imgClarity = (ImageView) mTopMenuView.getChildView(R.id.camera_full_clarity);
        if (currentClarity == 2) {
            mTvClarity.setImageResource(R.drawable.camera_sd);
            imgClarity.setImageResource(R.drawable.camera_sd);
            mTvClarity.setContentDescription("tuya_ipc_sd");// 标清
        } else {
            mTvClarity.setImageResource(R.drawable.camera_hd);
            mTvClarity.setContentDescription("tuya_ipc_hd");// 高清
            imgClarity.setImageResource(R.drawable.camera_hd);
        }
        mTvClarity.showImageView();
    }

    /**
     * 设置说话按钮是否可用
     *
     * @param talkEnable talkEnable
     * @param mClarity   对讲模式，2 为双工
     */
    @Override
    public void setPanelStatus(boolean talkEnable, int mClarity) {

        // Two-way mode makes both talk buttons plain clicks through rxOnClick, and the calling
        // indicator and the talking icons then follow talkEnable.
        if (2 == mClarity) {// 双工模式
            mTabLayout.setLongClickLisener(null, null);
            RXClickUtils.clicks(mTabLayout.getChildView(R.id.camera_iv_speaker), CameraPanelActivity.this);

            ivFullSpeaker.setOnLongClickListener(null);
            RXClickUtils.clicks(ivFullSpeaker, CameraPanelActivity.this);

            if (talkEnable) {
                mCallingBtn.setVisibility(View.VISIBLE);
                mCallingBtn.startCalling(CameraPanelActivity.this);
                mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speaking, "");
                ivFullSpeaker.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                mCallingBtn.setVisibility(View.GONE);
                mCallingBtn.stopCalling();
                mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_double_speak, "");
                ivFullSpeaker.setImageResource(R.drawable.camera_full_screen_double_speak);
            }

        } else {
            // Any other mode switches to hold-to-talk: the tab button's click handler is removed
            // and a long press starts talking. The touch listener shows the indicator on press
            // and, if a long press started talking, stops it on release or cancel.
            mTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");

            RXClickUtils.clicks(mTabLayout.getChildView(R.id.camera_iv_speaker), null);
            mTabLayout.setLongClickLisener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    startTalking();
                    startWaveAnimation();
                    mLongClickAction = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mMonidicator.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mLongClickAction) {
                                // 停止对讲
                                stopTalking();
                                mLongClickAction = false;
                            }
                            mMonidicator.dismissMonidicator();
                            mMonidicator.setVisibility(View.GONE);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view can still detect
                    // the long press.
                    return false;
                }
            });

            // The full-screen talk button gets the same long-press and touch pair, and its click
            // listener is cleared.
            ivFullSpeaker.setImageResource(R.drawable.camera_full_screen_talk);
            ivFullSpeaker.setOnClickListener(null);
            ivFullSpeaker.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    startTalking();
                    startWaveAnimation();
                    mLongClickAction = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            });
            ivFullSpeaker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mMonidicator.showMonidicator();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mLongClickAction) {
                                stopTalking();
                                mLongClickAction = false;
                            }
                            mMonidicator.dismissMonidicator();
                            mMonidicator.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }
        // In both modes, the full-screen bar's talk availability follows talkEnable.
        mBottomMenuView.talkState(talkEnable);// 按钮是否可用
    }

    private void startWaveAnimation() {
        mMonidicator.showWaveAnimation();
    }

    /**
     * Undoes the UI changes of startTalking: enables again the controls it greyed, hides the
     * indicator and notifies the presenter. Runs when a hold-to-talk press ends.
     */
    public void stopTalking() {
        mMonidicator.clearWaveAnimation();
        mTabLayout.setViewDescription(R.id.camera_iv_speaker, "tuya_ipc_talk_off");
        setSpeakControlsEnabled(true);
        mMonidicator.setVisibility(View.GONE);

        mPresenter.onTalkStopped();
    }

    @Override
    public void showPanelPrompt() {
        mMonidicator.clearWaveAnimation();
        mMonidicator.setVisibility(View.GONE);
    }

    /**
     * Greys out mute, snapshot, record and clarity, then calls the presenter's stopTalk through
     * stopTalkSession, the same call a talk click makes.
     */
    private void startTalking() {
        mMonidicator.showMonidicator();
        mTabLayout.setViewDescription(R.id.camera_iv_speaker, "tuya_ipc_talk_on");
        setSpeakControlsEnabled(false);
        stopTalkSession();
    }

    @Override
    public void hidePanelPrompt() {
        mTvClarity.showImageView();
    }

    @Override
    public void showPanelSpan(int message, int type) {
        // Type 0 uses the success icon, 1 the error icon and anything else the alert icon; the
        // toast sits at the top, 102dp down.
        ToastUtil.showTipToast(this, message, type == 0 ? R.drawable.camera_success_tip : type == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip, 0, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    @Override
    public void showPanelCount(int muteType) {
        // muteType 0 shows unmuted icons on both bars, and any other value shows muted ones. The
        // mute spinner is cleared on the top bar when the full-screen menus are visible, and on
        // the tab bar otherwise.
        ImageView imageView = (ImageView) mTopMenuView.getChildView(R.id.camera_full_mute);
        if (muteType == 0) {// 未静音
            mTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "tuya_ipc_speaker_on");
            imageView.setImageResource(R.drawable.camera_unmute);
        } else {// 静音状态
            imageView.setImageResource(R.drawable.camera_mute);
            mTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "tuya_ipc_speaker_off");
        }
        if (isPanelShowing()) {
            mTopMenuView.showMuteLoading(false);
        } else {
            mTabLayout.showMuteLoading(false);
        }
    }

    @Override
    public boolean isPanelShowing() {
        // The visibility of the top menu stands for the full-screen overlay, as set by
        // setPanelEnabled and exitFullScreen.
        return mTopMenuView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置按钮是否监听事件传入的属性
     */
    @Override
    public void setPanelRecording(boolean isChecked) {
        // Enables, or greys out at alpha 0.5, mute, snapshot, talk, full screen and clarity; the
        // record buttons are left untouched.
        ivMute.setEnabled(isChecked);
        icSnapshot.setEnabled(isChecked);
        iv_speaker.setEnabled(isChecked);
        ivFullscreen.setEnabled(isChecked);
        mTvClarity.setEnabled(isChecked);
        mBottomMenuView.otherControllerEnableByRecordState(isChecked);
        mTopMenuView.otherControllerEnableState(isChecked);
        ivMute.setAlpha(isChecked ? 1f : 0.5f);
        icSnapshot.setAlpha(isChecked ? 1f : 0.5f);
        iv_speaker.setAlpha(isChecked ? 1f : 0.5f);
        ivFullscreen.setAlpha(isChecked ? 1f : 0.5f);
        mTvClarity.setAlpha(isChecked ? 1f : 0.5f);
    }

    private void setSpeakControlsEnabled(boolean enabled) {
        // Covers mute, snapshot, record and clarity; the talk and full-screen buttons stay usable
        // while talking.
        ivMute.setEnabled(enabled);
        icSnapshot.setEnabled(enabled);
        iv_record.setEnabled(enabled);
        mTvClarity.setEnabled(enabled);
        ivMute.setAlpha(enabled ? 1f : 0.5f);
        icSnapshot.setAlpha(enabled ? 1f : 0.5f);
        iv_record.setAlpha(enabled ? 1f : 0.5f);
        mTvClarity.setAlpha(enabled ? 1f : 0.5f);
        mBottomMenuView.otherControllerEnableBySpeakState(enabled);
        mTopMenuView.otherControllerEnableState(enabled);
    }

    @Override
    public void setPanelSound(boolean enabled) {
        // The broadest switch: all five tab buttons, both full-screen bars and the PTZ listener.
        // Disabling also hides the calling and talk indicators and stops the record timer; clarity
        // is not touched here.
        ivMute.setEnabled(enabled);
        icSnapshot.setEnabled(enabled);
        iv_speaker.setEnabled(enabled);
        iv_record.setEnabled(enabled);
        ivFullscreen.setEnabled(enabled);

        ivMute.setAlpha(enabled ? 1f : 0.5f);
        icSnapshot.setAlpha(enabled ? 1f : 0.5f);
        iv_speaker.setAlpha(enabled ? 1f : 0.5f);
        iv_record.setAlpha(enabled ? 1f : 0.5f);
        ivFullscreen.setAlpha(enabled ? 1f : 0.5f);
        mBottomMenuView.allControllerEnableByPlayState(enabled);
        mTopMenuView.otherControllerEnableState(enabled);
        mPtzControlLayout.setOnPTZTouchLisenter(enabled ? mPTZTouchLisenter : null);

        if (!enabled) {
            mCallingBtn.setVisibility(View.GONE);
            mMonidicator.dismissMonidicator();
            mMonidicator.setVisibility(View.GONE);
            mRecordLy.stopRecordRefresh();
        }

        // Menu work needs the itemStatus captured in onPrepareOptionsMenu. An icon alpha of 102
        // out of 255 is 40%. Enabling again restarts the siren animation if the presenter says the
        // siren is on.
        if (null != itemStatus) {
            menuStatusEnable = enabled;
            itemStatus.setEnabled(enabled);
            itemStatus.getIcon().setAlpha(enabled ? 255 : 102);
            if (enabled) {
                setPanelFullScreen(mPresenter.isSirenOn());
            }
        }


    }

    @Override
    public void setPanelFullScreen(boolean on) {
        // Starts or stops the siren icon animation; before the menu has been prepared it does
        // nothing.
        if (null != itemStatus) {
            if (on) {
                startSirenAnimation();
            } else {
                stopSirenAnimation();
            }
        }
    }

    @Override
    public void showPanelError() {
        // Low-battery tip, shown once per activity instance.
        if (null != electricTipLayout && !electricTipShowed) {
            electricTipLayout.setText(getString(R.string.ipc_preview_low_battery_hint));
            electricTipLayout.show();
            electricTipShowed = true;
        }
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        // The video view pauses before the presenter. When the activity is finishing, the cloud
        // fragment is removed here, and onDestroy then completes the teardown.
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
        if (isFinishing()) {
            releaseResources();
        }
    }


    private void releaseResources() {
        // Two-step teardown keyed on released: the first call removes the cloud fragment, when
        // initViews created it, with commitAllowingStateLoss, which tolerates running after the
        // state has been saved; every later call only calls the presenter's onDestroy.
        if (released) {
            if (null != mPresenter) {
                mPresenter.onDestroy();
            }
            return;
        }
        released = true;
        if (null != fragmentTransaction) {
            if (cloudPlatformFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(cloudPlatformFragment).commitAllowingStateLoss();
                cloudPlatformFragment = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The surface is handed to the presenter on every resume as well as through the onCreated
        // callback, before the video view and the presenter resume.
        mPresenter.onVideoViewCreated(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // Without a finishing onPause the first call has not run yet; it runs here, and the next
        // one tears the presenter down.
        if (!released) {
            releaseResources();
        }
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code from the multi-setting entry; on return, whatever the result
        // code, the presenter is notified and the muted icons are shown.
        if (10000 == requestCode) {
            mPresenter.onRecordSaved();
            showPanelCount(1);
        }
    }

    public void refreshPreview() {
        mPresenter.refreshPreview();
    }

    @Override
    public void showPanelAlert(String messageId) {
        mIvPhoto.loadImage(messageId);
        int displayWidth = ScreenUtils.getScreenWidth(this);
        int displayHeight = ScreenUtils.getScreenHeight(this);

        // The flicker's end point is one eighth across, and in height the screen height minus half
        // the portrait video height minus 60dp, with 700 as the last argument. For example, with a
        // 1920px screen and a 871px video the y value is 1920 - 435 - 60dp.
        mIvPhoto.setFlickerAnimation(0, 0, (int) (displayWidth * 0.125), displayHeight - ((displayWidth * 9 / 16) + DensityUtil.dip2px(88)) / 2 - DensityUtil.dip2px(60), 700);
    }

    @Override
    public void onBackPressed() {
        // Leaving is deferred to confirmRecord: the real back handling runs only when the
        // presenter confirms, and other menu items use this same path.
        mPresenter.confirmRecord(new RecordDialogConfirmCallback() {
            @Override
            public void onConfirm() {
                CameraPanelActivity.super.onBackPressed();
            }
        });
    }


    public void confirmRecordThen(RecordDialogConfirmCallback callback) {
        // Runs the callback behind the presenter's confirmation; nothing happens when no presenter
        // exists.
        if (null != mPresenter) {
            mPresenter.confirmRecord(callback);
        }
    }

    @Override
    public String getPageName() {
        return "CameraPanelActivity";
    }

    private void startSirenAnimation() {
        // Starts only when the animation is stopped; stopping also rewinds to frame 0, so the idle
        // icon shows the first frame.
        if (null != animationDrawable && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void stopSirenAnimation() {
        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * onCreated hands the new surface to the presenter, and a tap on the video goes to
     * onVideoClick.
     */
    private AbsVideoViewCallback mViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            mPresenter.onVideoViewCreated(view);
        }

        @Override
        public void videoViewClick() {
            mPresenter.onVideoClick();
        }
    };

    /**
     * Attached to the PTZ pad only in full screen with the controls enabled; directions map to
     * ptzMove, and lifting the finger maps to ptzStop.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter mPTZTouchLisenter = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onLeft() {
            mPresenter.ptzMove(CameraInfoBean.LEFT);
        }

        @Override
        public void onRight() {
            mPresenter.ptzMove(CameraInfoBean.RIGHT);
        }

        @Override
        public void onUp() {
            mPresenter.ptzMove(CameraInfoBean.UP);
        }

        @Override
        public void onDown() {
            mPresenter.ptzMove(CameraInfoBean.DOWN);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.ptzStop();
        }
    };
}
