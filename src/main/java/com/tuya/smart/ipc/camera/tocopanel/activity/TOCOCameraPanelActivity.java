/*
 * Camera panel screen that plays video into a 16:9 surface and serves as the view for
 * CameraPanelPresenter, which receives this activity, its intent and itself. onCreate sets the
 * camera type before the base class runs and stops early when the base class reports no device
 * bean. Otherwise it builds the views, then the presenter, then the toolbar, because the toolbar
 * title reads the device name through the presenter. It then fetches common config and shows a
 * dialog linking to a transfer guide, while lifecycle calls are forwarded to the presenter and
 * teardown happens in onPause when finishing.
 */
package com.tuya.smart.ipc.camera.tocopanel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.loading.LoadingImageViewButton;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.tocopanel.R;
import com.tuya.smart.ipc.camera.tocopanel.presenter.CameraPanelPresenter;
import com.tuya.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityStack;
import unnamed.CameraConfig;
import unnamed.CameraNavigator;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;

public class TOCOCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPanelView {
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private static final int ASPECT_RATIO_WIDTH = 9;
    /**
     * MUTE is 1, and UNMUTE, having no initialiser, is 0.
     */
    public static int MUTE = 1;
    private static final String TAG = "TOCOCameraPanelActivity";
    public static int UNMUTE;
    /**
     * Guards destory so that ActivityStack.clear runs at most once per instance.
     */
    private boolean isDestoryed = false;
    /**
     * True from an animation's start callback until its end callback. playAni refuses to start
     * another animation while it is set.
     */
    private boolean isAnimation = false;
    private LoadingImageViewButton mIvMute;
    private CameraLoadingView mLoadingView;
    private CameraPanelPresenter mPresenter;
    private RelativeLayout mRlOperateToolPanel;
    private RelativeLayout mRlfullTopBar;
    private ToolBarTitleView mTBtitleView;
    private TextView mTvWifiSignal;
    private SurfaceView mVideoView;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void gotoTOCOCameraPlaybackActivity() {
    }

    @Override
    public void landscapeScreen() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate, so the type is already in place for anything the base
        // class does during creation.
        CameraConfig.setCameraType(2);
        super.onCreate(bundle);
        // Without a device bean, no layout is set and neither views nor presenter are created.
        // destory checks the same flag before touching the presenter.
        if (!this.isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_toco_panel);
        initView();
        // The presenter must exist before initToolbar, which reads the device name through
        // mPresenter.
        initPresenter();
        initToolbar();
        initControllerPanel();
        init();
    }

    /**
     * Two-button dialog whose confirm button opens guideUrl through CameraNavigator. Cancel does
     * nothing beyond closing the dialog.
     */
    private void showDialog(final String guideUrl) {
        FamilyDialogUtils.showTwoButtonDialog(this, getString(R.string.ipc_toco_unsupport_dig_title), getString(R.string.ipc_toco_unsupport_dig_body), getString(R.string.ipc_toco_unsupport_dig_detail), getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                CameraNavigator.openUrl(guideUrl);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    private void init() {
        // On success, the dialog shows the transfer guide URL from the returned config. Errors are
        // ignored, so no dialog appears.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                TOCOCameraPanelActivity.this.showDialog(commonConfigBean.getToco_transfer_guide());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void homeBack() {
        ToastUtils.showToast(this, " homeback !!!");
    }

    private void initView() {
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Integer division floors the 16:9 height; for example, a width of 1080 gives 9720 / 16 =
        // 607.
        int height = (width * 9) / 16;
        this.mVideoView = (SurfaceView) findViewById(R.id.toco_video_view);
        this.mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        this.mLoadingView = (CameraLoadingView) findViewById(R.id.lv_video_loading);
        // The loading view gets the same size as the video surface so it covers it exactly.
        this.mLoadingView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        this.mRlOperateToolPanel = (RelativeLayout) findViewById(R.id.rl_operate_tool_panel);
        this.mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        this.mIvMute = (LoadingImageViewButton) findViewById(R.id.iv_toco_mute);
        this.mIvMute.showImageView();
        this.mRlfullTopBar = (RelativeLayout) findViewById(R.id.rl_camera_full_top_bar);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The colour is passed as a packed ARGB int.
        StatusBarHelper.setStatusBarColor(this, -15329245);
        this.mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        this.mTBtitleView.setTitleView(this.mPresenter.getDeviceName());
        this.mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // Every menu item opens device settings for mDevId with the value 2. Returning true marks
        // the click as handled.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                TOCOCameraPanelActivity activity = TOCOCameraPanelActivity.this;
                CameraNavigator.gotoDeviceSettings(activity, activity.mDevId, 2);
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        // Showing slides the top bar down and the tool panel up to VISIBLE, and hiding slides them
        // out toward GONE. The final visibility is applied only when each animation ends.
        if (show) {
            playAni(this.mRlfullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(this.mRlOperateToolPanel, R.anim.camera_c_push_up_in, View.VISIBLE);
            return;
        }
        playAni(this.mRlfullTopBar, R.anim.camera_push_up_out, View.GONE);
        playAni(this.mRlOperateToolPanel, R.anim.camera_push_down_out, View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Visibility is judged by the full top bar alone.
        return this.mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void visiblityTimerRuler(boolean visible) {
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (R.id.iv_camera_back == view.getId()) {
            // The back icon only rotates to portrait and does
            // not finish the activity.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initSystemBarColor() {
        // Clearing FLAG_FULLSCREEN keeps the status bar shown.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void protraitScreen() {
        // Restores the portrait layout: white background, status bar and action bar shown, video
        // resized to 16:9 of the current width, full top bar hidden and tool panel shown.
        findViewById(R.id.rl_camera_panel).setBackgroundResource(R.color.white);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        int width = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = (width * 9) / 16;
        this.mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        this.mRlfullTopBar.setVisibility(View.GONE);
        this.mRlOperateToolPanel.setVisibility(View.VISIBLE);
        L.d("cameraPanelActivity", "mRlOperateToolPanel   ----------------");
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void startRecordRefresh() {
    }

    @Override
    public void stopRecordRefresh() {
    }

    @Override
    public void updateRecordTime(String time) {
    }

    @Override
    public void updateTitle() {
        this.mTBtitleView.setTitleView(this.mPresenter.getDeviceName());
    }

    private void initPresenter() {
        this.mPresenter = new CameraPanelPresenter(this, getIntent(), this);
    }

    @Override
    public void updateWifiSignal(String signal) {
        String signalText = "";
        // Null or empty input hides the signal view at once.
        if (TextUtils.isEmpty(signal)) {
            this.mTvWifiSignal.setVisibility(View.GONE);
            return;
        }
        try {
            int signalValue = Integer.parseInt(signal);
            // Values of 99 and above, and non-numeric text, leave signalText empty and hide the view.
            // Positive values show as percent, for example "75" becomes "75%". Zero or negative
            // values show as dBm, for example "-60" becomes "-60dBm".
            if (signalValue < 99) {
                signalText = signalValue > 0 ? signalValue + "%" : signalValue + "dBm";
            }
        } catch (NumberFormatException ignored) {
        }
        if (TextUtils.isEmpty(signalText)) {
            this.mTvWifiSignal.setVisibility(View.GONE);
            return;
        }
        // The label is followed by two spaces and the formatted value, for example the label then
        // "75%".
        this.mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signalText);
        this.mTvWifiSignal.setVisibility(View.VISIBLE);
    }

    @Override
    public Surface getSurface() {
        // The presenter renders video into the surface held by the SurfaceView's holder.
        return this.mVideoView.getHolder().getSurface();
    }

    @Override
    public void setBtMuteStatus(int status) {
    }

    @Override
    public void visiblityElectricView(boolean visible) {
    }

    @Override
    public void showElectricView(int tip, String value, int icon) {
        String text = getString(tip) + "  " + value;
    }

    @Override
    public void startVideoLoading(int msgId) {
        this.mLoadingView.setLoadingMsg(getResources().getString(msgId));
        // State 0 is paired with the loading message, and state 2 in startErrorVideoLoading with
        // the error message.
        this.mLoadingView.setState(0);
    }

    @Override
    public void stopVideoLoading() {
        // Stopping hides the whole view rather than changing its state.
        this.mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void startErrorVideoLoading(int msgId) {
        this.mLoadingView.setErrorMsg(getResources().getString(msgId));
        this.mLoadingView.setState(2);
    }

    @Override
    public boolean isFront() {
        return this.isFront;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mPresenter.onPause();
        // Teardown happens here only while the activity is finishing, because onDestroy just calls
        // super.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mPresenter.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart -----------");
        this.mPresenter.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 10 shows the storage toast when not granted, and request 11 shows the recording
        // toast. An empty grantResults array counts as not granted, and other request codes are
        // ignored.
        if (requestCode != 10) {
            if (requestCode == 11 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                ToastUtils.showToast(this, getString(R.string.pps_not_recording));
                return;
            }
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(this, getString(R.string.pps_not_storage));
        }
    }

    /**
     * Loads the animation and attaches a listener that applies the final visibility on end.
     * Nothing starts, and visibility stays unchanged, if the view is null or another animation is
     * running.
     */
    private void playAni(final View view, int animRes, final int visibility) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, animRes);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                TOCOCameraPanelActivity.this.isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // The tool panel always ends VISIBLE, even after a hide animation, so only the top
                // bar actually becomes GONE.
                if (view.getId() == R.id.rl_operate_tool_panel) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                TOCOCameraPanelActivity.this.isAnimation = false;
            }
        });
        if (this.isAnimation || view == null) {
            return;
        }
        view.startAnimation(loadAnimation);
    }

    /**
     * Returns early without a device bean. Otherwise presenter.onDestroy runs on every call, while
     * ActivityStack.clear runs only on the first call.
     */
    private void destory() {
        if (!this.isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        this.mPresenter.onDestroy();
        if (this.isDestoryed) {
            return;
        }
        ActivityStack.clear();
        this.isDestoryed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initControllerPanel() {
    }
}
