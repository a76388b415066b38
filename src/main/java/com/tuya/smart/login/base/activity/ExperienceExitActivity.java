/*
 * Shows two buttons and passes the user's choices to an ExperienceExitPresenter; the activity is
 * the presenter's IExperienctExitView. The first button opens a consent dialog whose body is a
 * scrollable link text, and only agreeing in that dialog reaches presenter.confirmExit. The second
 * button calls presenter.exit directly. The presenter is created last in onCreate, after the views
 * it may drive, and is released in onDestroy. Loading feedback goes through the shared
 * HomepageUtils dialog.
 */
package com.tuya.smart.login.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.login.base.view.IExperienctExitView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseToolbarActionActivity;
import unnamed.ExperienceExitPresenter;
import unnamed.HomepageUtils;
import unnamed.PrivacySpanBuilder;
import unnamed.R;
import unnamed.ResourceCompat;

public class ExperienceExitActivity extends BaseToolbarActionActivity implements View.OnClickListener, IExperienctExitView {
    private Button perfectInformationButton;
    private Button exitButton;
    /**
     * Assigned only in initPresenter at the end of onCreate, so it is null before that point;
     * onDestroy checks for that.
     */
    private ExperienceExitPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_experience_exit);
        setupToolbar();
        initButtons();
        // The click handlers registered in initButtons use presenter, but clicks are dispatched on
        // the main thread only after onCreate returns, so presenter is set by then.
        initPresenter();
    }

    private void setupToolbar() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setMenuLine(false);
    }

    private void initButtons() {
        perfectInformationButton = (Button) findViewById(R.id.btn_perfect_information);
        // Fake bold draws the label through the paint without changing the typeface.
        perfectInformationButton.getPaint().setFakeBoldText(true); // 字体
        exitButton = (Button) findViewById(R.id.btn_exit);
        // setStateListAnimator exists only from API 21, so older devices skip the call. Passing
        // null removes the default pressed elevation animation from both buttons.
        if (Build.VERSION.SDK_INT >= 21) {
            perfectInformationButton.setStateListAnimator(null);
            exitButton.setStateListAnimator(null);
        }
        exitButton.getPaint().setFakeBoldText(true); // 字体

        perfectInformationButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    // 初始化presenter
    private void initPresenter() {
        this.presenter = new ExperienceExitPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the tracker first. That includes the privacy link text, whose
        // id matches neither branch below, so it gets no further handling.
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.btn_perfect_information) {
            // 显示隐私政策的dialog
            showPrivacyDialog(new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // Agreeing is the only path to confirmExit. onCancelClick is empty, so
                    // disagreeing triggers nothing here.
                    presenter.confirmExit();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else if (view.getId() == R.id.btn_exit) {
            this.presenter.exit();
        }
    }

    private void showPrivacyDialog(FamilyDialogUtils.ConfirmAndCancelListener confirmAndCancelListener) {
        // With a null root, the layout attributes on the inflated ScrollView are not applied from
        // a parent; the dialog hosts the view.
        ScrollView scrollView = (ScrollView) LayoutInflater.from(this).inflate(R.layout.login_privacy_content, null);
        TextView privacyLinkTextView = scrollView.findViewById(R.id.tv_privacy_link);
        this.setPrivacyLinkText(privacyLinkTextView);
        privacyLinkTextView.setOnClickListener(this);
        String title = getString(R.string.login_privacy_title);
        String confirmText = getString(R.string.ty_agree);
        String cancelText = getString(R.string.ty_disagree);
        FamilyDialogUtils.showViewConfirmDialog(this, title, null, scrollView, cancelText, confirmText, confirmAndCancelListener);
    }

    public void setPrivacyLinkText(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String serviceText = getString(R.string.service_agreement);
        String privacyText = getString(R.string.privacy);
        spannableStringBuilder.append(serviceText + privacyText);
        PrivacySpanBuilder privacySpanBuilder = new PrivacySpanBuilder();

        //设置隐私政策的span
        privacySpanBuilder.append(privacyText, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openPrivacyPolicy();
            }
        });
        privacySpanBuilder.append(" " + getString(R.string.login_privacy_and) + " ", 15, this.getResources().getColor(R.color.device_subtitle_font));

        //设置服务协议的span
        privacySpanBuilder.append(serviceText, 15, ResourceCompat.getColor(this, R.color.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openUserAgreement();
            }
        });
        // The built segments reach the TextView only through this call.
        privacySpanBuilder.applyTo(textView);
    }

    @Override
    public void showLoading() {
        HomepageUtils.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        HomepageUtils.hideLoadingDialog();
    }

    @Override
    public boolean needLogin() {
        // 登录检测
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        // A fixed literal, so renaming the class leaves the reported page name unchanged.
        return "ExperienceExitActivity";
    }
}
