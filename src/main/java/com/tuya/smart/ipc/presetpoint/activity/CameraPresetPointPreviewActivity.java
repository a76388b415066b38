/*
 * Live-video screen for one preset point. It moves the camera to the point named in the "point"
 * extra and lets the user steer with a PTZ pad and hold-to-zoom buttons. The toolbar menu saves
 * the current position under that name. CameraPresetPointPreviewPresenter does the device work,
 * while this activity forwards input to it and renders its callbacks in the loading overlay. The
 * render target reaches the presenter from the video view's creation callback and again on every
 * onResume. Preview starts in onResume and stops in onPause, and onDestroy releases the presenter.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

import unnamed.Camera;
import unnamed.CameraConfig;
import unnamed.CameraPresetPointPreviewPresenter;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.ZoomType;

public class CameraPresetPointPreviewActivity extends BaseCameraActivity implements RXClickUtils.IRxCallback, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView {

    // 画面预览
    private RelativeLayout cloudVideoLayout;
    private TuyaCameraView videoView;
    private LoadingImageView loadingView;

    // 控制视图
    private NewUIPTZControlView ptzControlView;
    private LinearLayout cloudPlatformControl;
    private ImageView enlargeButton;
    private ImageView shrinkButton;

    // 预览控制器
    private CameraPresetPointPreviewPresenter presenter;

    /**
     * Preset point name from the "point" extra; it may be null, in which case no goto is issued
     * and saving passes null.
     */
    private String pointName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same mode value the preset list screen sets, also before super.onCreate.
        CameraConfig.setMode(1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_preset_point_preview_activity);
        // Order matters: initViews reads pointName before initPresenter uses it for gotoPoint.
        // initControls runs last because it queries the presenter for PTZ and zoom support.
        initToolbar();
        initViews();
        initPresenter();
        initControls();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        setMenu(R.menu.camera_preset_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item click saves the current position under pointName and consumes the
                // event by returning true.
                if (presenter != null) {
                    presenter.savePoint(pointName);
                }
                return true;
            }
        });
    }

    private void initViews() {
        // 画面预览
        cloudVideoLayout = findViewById(R.id.cloud_video_layout);
        videoView = findViewById(R.id.camera_video_view);
        videoView.setViewCallback(videoViewCallback);
        loadingView = findViewById(R.id.camera_loading_img);

        // 控制视图
        ptzControlView = findViewById(R.id.ptz_control);
        cloudPlatformControl = findViewById(R.id.cloud_platform_control);
        enlargeButton = findViewById(R.id.cloud_platform_control_enlarge);
        shrinkButton = findViewById(R.id.cloud_platform_control_shrink);
        adjustPreviewHeight();

        // Read here so that initPresenter, which runs next, can send the camera to this point.
        pointName = getIntent().getStringExtra("point");
        setTitle(String.format(getString(R.string.ipc_settings_preset_item), pointName));
    }

    private void adjustPreviewHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Same 16:9 sizing as the list screen, for example 720 * 9 / 16 = 405 pixels for a
        // 720-pixel-wide screen.
        int previewHeight = screenWidth * 9 / 16;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cloudVideoLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = previewHeight;
        layoutParams.topMargin = 0;
        cloudVideoLayout.setLayoutParams(layoutParams);
        cloudVideoLayout.requestLayout();
    }

    private void initPresenter() {
        presenter = new CameraPresetPointPreviewPresenter(this, mDevId, this);
        // Whatever the presenter returns from getVideoView is handed to TuyaCameraView to build
        // the render view; onResume later fetches it back through createdView.
        videoView.createVideoView(presenter.getVideoView());

        // A null or empty name skips the goto, so the camera stays where it is.
        if (!TextUtils.isEmpty(pointName)) {
            presenter.gotoPoint(pointName);
        }
    }

    private void initControls() {
        // With PTZ unsupported a null listener is set, so touches on the pad trigger no presenter
        // calls.
        ptzControlView.setOnPTZTouchLisenter(presenter.isPtzSupported() ? ptzTouchListener : null);
        int ptzSupportMode = presenter.getPtzSupportMode();
        // Mode 1 disables up/down, mode 2 disables left/right and mode -1 disables both; any other
        // value leaves all four directions enabled.
        if (ptzSupportMode == 1) {
            ptzControlView.setNotSupportUD(true);
        } else if (ptzSupportMode == 2) {
            ptzControlView.setNotSupportLR(true);
        } else if (ptzSupportMode == -1) {
            ptzControlView.setNotSupportUD(true);
            ptzControlView.setNotSupportLR(true);
        }

        // The zoom buttons are hidden when unsupported, but their touch listeners below are
        // attached either way.
        cloudPlatformControl.setVisibility(presenter.isCloudPlatformSupported() ? View.VISIBLE : View.GONE);
        enlargeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Zoom continues while the button is held: DOWN starts it and UP or CANCEL stops it.
                // Returning true keeps the gesture, so the UP event still arrives here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.zoom(ZoomType.ENLARGE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        presenter.stopZoom();
                        break;
                }
                return true;
            }
        });
        // Same hold-to-zoom handling as the enlarge button, in the shrink direction.
        shrinkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.zoom(ZoomType.SHRINK);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        presenter.stopZoom();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启预览
        presenter.setVideoView(videoView.createdView());
        videoView.onResume();
        presenter.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Teardown mirrors onResume in reverse: the view pauses, then the presenter stops the
        // stream.
        videoView.onPause();
        presenter.stopPreview();
    }

    @Override
    public void onDestroy() {
        // presenter is only assigned during onCreate; this check covers an onCreate that did not
        // reach initPresenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Each pad direction maps to one continuous presenter move, and lifting the finger stops it,
     * like the zoom buttons.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onLeft() {
            presenter.move(Camera.LEFT);
        }

        @Override
        public void onRight() {
            presenter.move(Camera.RIGHT);
        }

        @Override
        public void onUp() {
            presenter.move(Camera.UP);
        }

        @Override
        public void onDown() {
            presenter.move(Camera.DOWN);
        }

        @Override
        public void onTouchEventUp() {
            presenter.stopMove();
        }
    };
    /**
     * Hands the render view to the presenter as soon as it is created, independently of the later
     * onResume hand-over.
     */
    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object renderView) {
            super.onCreated(renderView);
            presenter.setVideoView(renderView);
        }
    };

    @Override
    public void onPointSelected(int what, int errorStringId) {
        loadingView.setState(what, getString(errorStringId));
        if (what == 3) {
            RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
        } else if (what == 0) {
            RXClickUtils.clicks(loadingView.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public void onPointMoved(int titleStringId, int contentStringId) {
        // Shows an error overlay with a title and content, then makes its error text clickable so
        // the user can retry.
        loadingView.setErrorState(getString(titleStringId), getString(contentStringId));
        RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void showDeviceOffline() {
        // State 4 with the offline text; no retry target is attached here.
        loadingView.setState(4, getString(R.string.equipment_offline));
    }

    @Override
    public void onPreviewStopped() {
        // State 2 with no message text.
        loadingView.setState(2, null);
    }

    @Override
    public void onPointAdded(int titleStringId, int contentStringId) {
        // Same error overlay and retry hook as onPointMoved.
        loadingView.setErrorState(getString(titleStringId), getString(contentStringId));
        RXClickUtils.clicks(loadingView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void rxOnClick(View view) {
        // Only the error and wake-up texts registered in the overlay callbacks above trigger a
        // retry.
        if (R.id.tv_error == view.getId() || R.id.tv_wake_up == view.getId()) {
            presenter.retry();
        }
    }
}
