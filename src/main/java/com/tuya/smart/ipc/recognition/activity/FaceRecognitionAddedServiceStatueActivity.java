/*
 * Shows the face recognition service state for the current device, with a button to buy or renew.
 * onCreate binds the views before creating the presenter with the base class's device id. onResume
 * then asks the presenter to query the status, so the screen reloads each time it comes to the
 * foreground. The presenter reports back through showServiceStatue. The status "running" or
 * "expire" shows the product name and end date with a renewal label. Any other status, or a null
 * bean, shows the inactive text with a subscribe label and hides those two rows.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

import unnamed.FaceServiceStatuePresenter;
import unnamed.NavIconType;
import unnamed.R;
import unnamed.TimeZoneUtils;

public class FaceRecognitionAddedServiceStatueActivity extends BaseCameraActivity implements IFaceAddedServiceStatueView {
    private TextView mBuyView;
    private RelativeLayout mServiceLayout;
    private TextView mServiceName;
    private RelativeLayout mServiceStatue;
    private RelativeLayout mServiceValid;
    private TextView mStatueView;
    private FaceServiceStatuePresenter mStatuePresenter;
    private TextView mValidView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_activity_face_added_service_statue);
        initToolbar();
        initViews();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_ai_fr_service_status);
        // Uses the back icon as the toolbar's home button.
        setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(), null);
    }

    private void initViews() {
        this.mServiceStatue = (RelativeLayout) findViewById(R.id.service_statue_rl);
        this.mStatueView = (TextView) findViewById(R.id.service_statue);
        this.mServiceValid = (RelativeLayout) findViewById(R.id.service_valid_rl);
        this.mValidView = (TextView) findViewById(R.id.service_valid);
        this.mServiceLayout = (RelativeLayout) findViewById(R.id.service_name_rl);
        this.mServiceName = (TextView) findViewById(R.id.service_name);
        this.mBuyView = (TextView) findViewById(R.id.service_buy);
        this.mBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The same presenter call runs whether the button reads renew or subscribe,
                // because the label is only set in showServiceStatue.
                FaceRecognitionAddedServiceStatueActivity.this.mStatuePresenter.buyService();
            }
        });
    }

    private void initPresenter() {
        // mDevId comes from BaseCameraActivity and ties the status query to this device.
        this.mStatuePresenter = new FaceServiceStatuePresenter(this, this, this.mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        FaceServiceStatuePresenter faceServiceStatuePresenter = this.mStatuePresenter;
        if (faceServiceStatuePresenter != null) {
            faceServiceStatuePresenter.queryServiceStatue();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showServiceStatue(FaceServiceStatueBean faceServiceStatueBean) {
        if (faceServiceStatueBean != null) {
            String servedStatus = faceServiceStatueBean.getServedStatus();
            // The string comparison is on servedStatus, not serveStatus. The constant is on the
            // left, so a null status falls through to the last branch.
            if ("running".equals(servedStatus)) {
                this.mBuyView.setText(R.string.ipc_ai_fr_renewal);
                // less than three days of service left
                if (faceServiceStatueBean.getGmtServedEnd() - System.currentTimeMillis() < 259200000L) {
                    // 259200000 ms is 3 × 24 × 60 × 60 × 1000. An end time 2 days ahead leaves
                    // 172800000, which is below it and shows the expiring text. An end time
                    // already past gives a negative difference and lands here too.
                    this.mStatueView.setText(R.string.ipc_ai_fr_service_expiring);
                } else {
                    this.mStatueView.setText(R.string.ipc_ai_fr_service_activated);
                }
                this.mServiceLayout.setVisibility(View.VISIBLE);
                this.mServiceName.setText(faceServiceStatueBean.getCommodityName());
                this.mServiceValid.setVisibility(View.VISIBLE);
                // gmtServedEnd is passed to TimeZoneUtils.formatDate as the shown end date.
                this.mValidView.setText(TimeZoneUtils.formatDate(faceServiceStatueBean.getGmtServedEnd()));
            } else if ("expire".equals(servedStatus)) {
                // An expired service keeps the name and end-date rows visible like a running one,
                // but it skips the three-day check.
                this.mStatueView.setText(R.string.ipc_ai_fr_service_expried);
                this.mBuyView.setText(R.string.ipc_ai_fr_renewal);
                this.mServiceLayout.setVisibility(View.VISIBLE);
                this.mServiceName.setText(faceServiceStatueBean.getCommodityName());
                this.mServiceValid.setVisibility(View.VISIBLE);
                this.mValidView.setText(TimeZoneUtils.formatDate(faceServiceStatueBean.getGmtServedEnd()));
            } else {
                // Any status other than "running" or "expire", including null, is treated as
                // inactive.
                this.mStatueView.setText(R.string.ipc_ai_fr_service_inactive);
                this.mBuyView.setText(R.string.ipc_ai_fr_subscribe_now);
                this.mServiceLayout.setVisibility(View.GONE);
                this.mServiceValid.setVisibility(View.GONE);
            }
        } else {
            // A missing bean gets the same inactive display as an unknown status.
            this.mStatueView.setText(R.string.ipc_ai_fr_service_inactive);
            this.mBuyView.setText(R.string.ipc_ai_fr_subscribe_now);
            this.mServiceLayout.setVisibility(View.GONE);
            this.mServiceValid.setVisibility(View.GONE);
        }
    }
}
