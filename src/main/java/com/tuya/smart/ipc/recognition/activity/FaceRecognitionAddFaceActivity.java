/*
 * Screen for adding faces. A pager shows candidate faces, and the user accepts or refuses the
 * current one, or closes the screen. FaceAddPresenter does the work and calls back through the
 * IFaceAddView methods. onCreate binds every view before creating and starting the presenter, so
 * the callbacks that touch the pager, progress line and tip text find them ready. Accepting sets
 * result code 202 before confirming. A failed add moves to the next pager page, or closes once the
 * last page is reached. A successful add hands the pager and progress line to the presenter, and
 * hideLoading finishes the screen.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;

import java.util.Locale;

import unnamed.BaseToolbarActionActivity;
import unnamed.FaceAddPresenter;
import unnamed.R;
import unnamed.ToastUtils;

public class FaceRecognitionAddFaceActivity extends BaseToolbarActionActivity implements IFaceAddView {
    private ImageView ivAgreeAdd;
    private ImageView ivCloseAdd;
    private ImageView ivRefuseAdd;
    private FaceAddPresenter mAddPresenter;
    private TextView mCurFaceDetail;
    private ProgressLine mProgress;
    private AddFaceItemViewPager mViewPager;

    @Override
    public void hideLoading() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, which finishes the activity, so the bottom slide pair
        // replaces the default exit transition.
        overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_activity_add_face);
        this.ivCloseAdd = (ImageView) findViewById(R.id.iv_camera_close_add_person_page);
        this.ivRefuseAdd = (ImageView) findViewById(R.id.iv_camera_refuse_add_person);
        this.ivAgreeAdd = (ImageView) findViewById(R.id.iv_camera_agree_add_person);
        this.mViewPager = (AddFaceItemViewPager) findViewById(R.id.vpg_add_item);
        this.mProgress = (ProgressLine) findViewById(R.id.pl_item_progress);
        this.mCurFaceDetail = (TextView) findViewById(R.id.tv_tip_cur_location);
        setupListeners();
    }

    private void setupListeners() {
        // The presenter gets the base context and this activity as its view, so its callbacks land
        // in the methods below.
        this.mAddPresenter = new FaceAddPresenter(getBaseContext(), this);
        this.mAddPresenter.start();
        this.ivCloseAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                FaceRecognitionAddFaceActivity.this.mAddPresenter.close();
            }
        });
        this.ivRefuseAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                FaceRecognitionAddFaceActivity.this.mAddPresenter.confirmAdd(false);
            }
        });
        this.ivAgreeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Only acceptance sets a result, so the launching screen receives 202 when this
                // one finishes after an accepted add. Refusing or closing leaves the result
                // untouched.
                FaceRecognitionAddFaceActivity.this.setResult(202);
                FaceRecognitionAddFaceActivity.this.mAddPresenter.confirmAdd(true);
            }
        });
    }

    @Override
    public String getPageName() {
        return "FaceRecognitionAddFaceAddActivity";
    }

    @Override
    public void showAddFailure() {
        // With no adapter attached, nothing happens.
        if (this.mViewPager.getAdapter() != null) {
            // Example: with 3 pages and the current item at 1, the pager smooth-scrolls to page 2.
            // At page 2, which is the last, the presenter is asked to close instead.
            if (this.mViewPager.getCurrentItem() < this.mViewPager.getAdapter().getCount() - 1) {
                AddFaceItemViewPager addFaceItemViewPager = this.mViewPager;
                addFaceItemViewPager.setCurrentItem(addFaceItemViewPager.getCurrentItem() + 1, true);
                return;
            }
            this.mAddPresenter.close();
        }
    }

    @Override
    public void showAddSuccess() {
        this.mAddPresenter.bindViewPager(this.mViewPager, this.mProgress);
    }

    @Override
    public void showLoading() {
        ToastUtils.showToast(this, getString(R.string.voice_nonetwork));
    }

    @Override
    public void showProgress(int current, int total) {
        // The two numbers are turned into strings first and formatted with Locale.US. For example,
        // current 2 and total 5 fill the pattern's two placeholders with "2" and "5".
        this.mCurFaceDetail.setText(String.format(Locale.US, getResources().getString(R.string.ipc_ai_fr_tag_tip1), String.valueOf(current), String.valueOf(total)));
    }
}
