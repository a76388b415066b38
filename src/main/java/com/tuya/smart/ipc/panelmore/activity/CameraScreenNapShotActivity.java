/*
 * Full-screen crop screen for taking a snapshot from one device, coordinated by a
 * NapShotPresenter. The presenter pushes the picture into the view through showSnapshot and the
 * crop rectangle through setCropArea. When the user releases a drag, the ScreenNapShotView reports
 * the new bounds through onActionUp, and they go back to the presenter through onCropAreaChanged.
 * The save button calls saveSnapshot; cancel simply finishes. The presenter constructor takes the
 * device id in the middle, (this, mDevId, this), unlike the settings screens.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.ScreenNapShotView;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

import unnamed.StatusBarHelper;
import unnamed.R;
import unnamed.NapShotPresenter;

public class CameraScreenNapShotActivity extends BaseCameraActivity implements ScreenNapShotView.IScreenNapShotCallback, RXClickUtils.IRxCallback, IScreenNapShotView {

    private ScreenNapShotView napShotView;
    private DrawableTextView cancelView;
    private DrawableTextView saveView;
    private ImageView napShotImage;
    private NapShotPresenter napShotPresenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraScreenNapShotActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_nap_shot);
        // Views must exist before the presenter is built, since the presenter may call setCropArea
        // or showSnapshot, which use napShotView and napShotImage.
        initViews();
        initPresenter();
    }

    @Override
    public void initSystemBarColor() {
        // This only clears the fullscreen flag; initViews adds the same flag again after setting
        // the status bar color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initViews() {
        // update the status bar color
        StatusBarHelper.setStatusBarColor(this, 0xff161823);
        // The first child of the content frame is the root of camera_activity_nap_shot. Turning
        // off its system-window fitting stops it from being padded for the status bar.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        rootView.setFitsSystemWindows(false);
        // full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        napShotImage = (ImageView) findViewById(R.id.iv_nap_shot);
        napShotView = (ScreenNapShotView) findViewById(R.id.snv_drag_view);

        cancelView = (DrawableTextView) findViewById(R.id.dtv_napshot_cancel);
        // RXClickUtils routes taps on the cancel and save buttons to rxOnClick on this activity.
        RXClickUtils.clicks(cancelView, this);
        saveView = (DrawableTextView) findViewById(R.id.dtv_napshot_save);
        RXClickUtils.clicks(saveView, this);

        // Without this callback, finishing a drag would never reach onActionUp, and the presenter
        // would keep the old crop bounds.
        napShotView.setCallback(this);
    }

    private void initPresenter() {
        napShotPresenter = new NapShotPresenter(this,mDevId,this);
    }

    @Override
    public void setCropArea(int left, int top, int right, int bottom) {
        // Coordinates are passed through in the order left, top, right, bottom, the same order
        // onActionUp reports them.
        napShotView.setRect(left, top, right, bottom);
    }

    @Override
    public void showSnapshot(Bitmap bmp) {
        napShotImage.setImageBitmap(bmp);
    }

    @Override
    public void rxOnClick(View view) {
        // Both buttons share this handler, so the action is chosen by view id. Any other id does
        // nothing.
        if (R.id.dtv_napshot_cancel == view.getId()) {
            finish();
        } else if (R.id.dtv_napshot_save == view.getId()) {
            napShotPresenter.saveSnapshot();
        }
    }

    @Override
    public void onActionUp(int left, int top, int right, int bottom) {
       // Sends the bounds the drag view reported when the drag ended, so the presenter always
       // holds the last crop the user chose.
       napShotPresenter.onCropAreaChanged(left,top,right,bottom);
    }

    @Override
    public void onResume() {
        if (napShotPresenter != null) {
            napShotPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (napShotPresenter != null) {
            napShotPresenter.onPause();
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        napShotPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "CameraScreenNapShotActivity";
    }

    /**
     * Returning false means the base class is told this screen does not use the default
     * orientation handling.
     */
    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }
}
