/*
 * Shows a list of experience features on a screen that needs no login, and asks the user to accept
 * the privacy terms before going on. The presenter is created last in onCreate, with this activity
 * as both context and view, and it fills the list through showFeatureList. Pressing the complete
 * button opens an agree/disagree dialog whose text links call the presenter to open the policy
 * pages. Agreeing calls presenter.confirm, and onComplete opens RegisterActivity with the
 * "experience" flag set. The loading calls are passed to HomepageUtils.
 */
package com.tuya.smart.login.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActionActivity;
import unnamed.DensityUtils;
import unnamed.FeatureAdapter;
import unnamed.HomepageUtils;
import unnamed.PrivacySpanBuilder;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.UserInfoCompletePresenter;

public class UserInfoCompleteActivity extends BaseToolbarActionActivity implements View.OnClickListener, IUserInfoCompleteView {

    private Button completeButton;
    private RecyclerView featureList;
    private FeatureAdapter featureAdapter;
    private UserInfoCompletePresenter presenter;


    /**
     * Kept so the anonymous item decoration in initViews can convert dp to pixels through
     * DensityUtils.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_user_info_complete);
        context = this;
        setupToolbar();
        initViews();
        // Runs after initViews, so featureAdapter already exists when the presenter starts calling
        // showFeatureList.
        initPresenter();
    }

    private void setupToolbar() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    private void initViews() {
        completeButton = (Button) findViewById(R.id.btn_complete_info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStateListAnimator exists only from API 21. Passing null there removes the
            // button's default press and elevation animation.
            completeButton.setStateListAnimator(null);
        }
        completeButton.setOnClickListener(this);
        completeButton.getPaint().setFakeBoldText(true);
        featureList = (RecyclerView) findViewById(R.id.rcv_experience_features);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        featureList.setLayoutManager(layoutManager);
        featureAdapter = new FeatureAdapter(this);
        featureList.setAdapter(featureAdapter);
        featureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 20dp gap below every item, the last one included, and no offset on the
                // other sides.
                outRect.set(0, 0, 0, DensityUtils.dip2px(context, 20f));
            }
        });
    }

    private void initPresenter() {
        presenter = new UserInfoCompletePresenter(this, this);
    }

    @Override
    public void showFeatureList(ArrayList<ExperienceFeatureItemBean> list) {
        // The adapter owns the list from here, and this activity keeps no copy.
        featureAdapter.setFeatures(list);
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("experience", true);
        ActivityNavigator.startActivity(this, intent, 0, false);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete_info:
                // Disagreeing does nothing and the dialog is just closed. Only agreeing reaches
                // the presenter.
                showPrivacyDialog(new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.confirm();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
        }
    }


    private void showPrivacyDialog(FamilyDialogUtils.ConfirmAndCancelListener listener) {
        // Inflated with a null parent, so layout parameters on the XML root are not applied. The
        // dialog supplies the container.
        ScrollView verifyView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.login_privacy_content, null);
        TextView tvPrivacyLink = (TextView) verifyView.findViewById(R.id.tv_privacy_link);
        setPrivacyLinks(tvPrivacyLink);
        // onClick has no case for this id, so a click sent to this listener reaches only the
        // tracker call.
        tvPrivacyLink.setOnClickListener(this);
        String title = getString(R.string.login_privacy_title);
        String confirmStr = getString(R.string.ty_agree);
        // The message is null because the inflated view carries all of the body text. The disagree
        // label goes in the cancel slot and the agree label goes in the confirm slot.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title, null, verifyView, getString(R.string.ty_disagree), confirmStr, listener);
    }

    public void setPrivacyLinks(TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String startStr = getString(R.string.service_agreement);
        String secondStr = getString(R.string.privacy);
        String webprotocol_url = startStr + secondStr;
        ssb.append(webprotocol_url);
        PrivacySpanBuilder privacyTextBuilder = new PrivacySpanBuilder();
        // The spans are built in the order privacy, then " and ", then service agreement, so that
        // is the order shown, whatever order the two strings are concatenated in above.
        privacyTextBuilder.append(secondStr, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openPrivacyPolicy();
            }
        });
        // The joining word uses the subtitle color and has no listener, so only the two link parts
        // respond to taps.
        privacyTextBuilder.append(" " + getString(R.string.login_privacy_and) + " ", 15, getResources().getColor(R.color.device_subtitle_font));
        privacyTextBuilder.append(startStr, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openServiceAgreement();
            }
        });
        privacyTextBuilder.applyTo(textView);
    }

    @Override
    public void showLoading() {
        HomepageUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        HomepageUtils.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initPresenter has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "UserInfoCompleteActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
