/*
 * Alexa account-linking screen that swaps an intro view, a success view or a failure view into one
 * container, chosen by the "type" extra. onCreate reads the extras, builds the AlexaBindPresenter,
 * and then does one of four things: shows the intro, asks the presenter to bind with the received
 * code, shows the failure view for an error extra, or shows the success view. The presenter
 * reaches back through the IAlexaBindView methods. One of them, onAmazonUrlLoaded, opens the Alexa
 * app through an app link when possible and otherwise opens a fallback web page. Clicks report
 * statistics, restart linking, close the screen or open the supported-device page.
 */
package com.tuya.social.amazon.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.view.IAlexaBindView;

import unnamed.ActivityRouter;
import unnamed.AlexaBindPresenter;
import unnamed.AppContextHolder;
import unnamed.AppLinkConfig;
import unnamed.AppLinkHelper;
import unnamed.BaseToolbarActionActivity;
import unnamed.ActivityNavigator;
import unnamed.DrawableHelper;
import unnamed.HomepageUtils;
import unnamed.ResourceCompat;
import unnamed.R;
import unnamed.ThemeManager;
import unnamed.UrlProvider;

public class AmazonBindProcessActivity extends BaseToolbarActionActivity implements View.OnClickListener, IAlexaBindView {
    private AlexaBindPresenter presenter;
    private FrameLayout container;
    /**
     * readIntentExtras overwrites this default with the intent's value, which can be null. A null
     * type matches no branch in onCreate, so the container stays empty.
     */
    private String bindType = "goto_link";
    private String errorCode;
    private String errorDesc;
    /**
     * Overwritten by readIntentExtras, so the initial value only matters before onCreate runs.
     */
    private String authCode = "";
    private String deviceId;
    private String skill = "";
    /**
     * Used as the toolbar title only on the failure view; the other views clear the title.
     */
    private String defaultTitle = "Alexa";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("AmazonBindProcessActivity", "onCreate");
        setContentView(R.layout.amazon_login_activity_amazon_bind);
        // Order matters: the menu must exist before any show*View call toggles the relink item,
        // and the presenter must exist before bindWithCode.
        setupViews();
        setupMenu();
        readIntentExtras();

        createPresenter();

        if ("goto_link".equals(bindType)) {
            showInitView();
        } else if ("bind_result".equals(bindType)) {
            // bind_result without an error: the presenter is asked to bind with the received
            // authorization code.
            if (TextUtils.isEmpty(errorCode)) {
                presenter.bindWithCode(authCode);
            } else {
                // With an error, the loading dialog is shown and then dismissed straight away by
                // showBindErrorView; onBindError does nothing in this class.
                showBindingView();
                onBindError(errorCode, errorDesc);
                showBindErrorView();
            }
        } else if ("bind_status_true".equals(bindType)) {
            // Already linked: the skill extra becomes the link text in the success view, and the
            // relink item is shown.
            showBindSuccessView(skill);
        }
    }

    private void setupViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                closeActivity();
            }
        });
        container = findViewById(R.id.amazon_login_fl_container);
    }

    private void setupMenu() {
        setMenu(R.menu.alexa_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Relink restarts linking through the presenter from any view; returning true
                // consumes every menu click.
                if (item.getItemId() == R.id.relink) {
                    presenter.startLink();
                }
                return true;
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras become null. For example, a null deviceId makes each view show the
        // generic "more connect type" text.
        bindType = intent.getStringExtra("type");
        errorCode = intent.getStringExtra("error");
        errorDesc = intent.getStringExtra("error_desc");
        authCode = intent.getStringExtra("code");
        skill = intent.getStringExtra("skill");
        deviceId = intent.getStringExtra("devId");
    }

    private void createPresenter() {
        presenter = new AlexaBindPresenter(this, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i("AmazonBindProcessActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i("AmazonBindProcessActivity", "onResume");
    }

    public void showInitView() {
        L.i("AmazonBindProcessActivity", "initBindView");
        // The relink item is hidden on the intro view.
        mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        setTitle("");
        if (container != null) {
            container.removeAllViews();
        }
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View view = LayoutInflater.from(this).inflate(R.layout.amazon_login_layout_alexa_bind, container, true);
        TextView tvAuthorizeTxt = view.findViewById(R.id.tv_bind_result_guidance);
        tvAuthorizeTxt.setText(getString(R.string.alexa_link_alexa_info));
        tvAuthorizeTxt.setTextColor(0xFF81828B);

        LoadingButton btn_positive_retry = view.findViewById(R.id.btn_positive_bind);
        btn_positive_retry.setText(getString(R.string.alexa_login));
        btn_positive_retry.setOnClickListener(this);

        TextView tv_bind_tip_more = view.findViewById(R.id.tv_bind_tip_more);
        // A device id switches the help text to the device-and-voice wording; onClick also appends
        // the id to the help URL.
        if (!TextUtils.isEmpty(deviceId)) {
            tv_bind_tip_more.setText(getString(R.string.more_connect_and_voice));
        } else {
            tv_bind_tip_more.setText(getString(R.string.more_connect_type));
        }
        tv_bind_tip_more.setTextColor(0xFF0076FF);
        tv_bind_tip_more.setOnClickListener(this);
    }

    @Override
    public void showBindSuccessView(String disableSkillLink) {
        L.i("AmazonBindProcessActivity", "showBindSuccessView");
        HomepageUtils.dismissLoading();
        // Relink is offered only when the screen was opened as already linked, not after a bind
        // that succeeded in this session.
        if ("bind_status_true".equals(bindType)) {
            mToolBar.getMenu().findItem(R.id.relink).setVisible(true);
        } else {
            mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        }
        setTitle("");
        if (container != null) {
            container.removeAllViews();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.amazon_login_layout_bind_suc, container, true);

        TextView tv_operate_voice_tip = view.findViewById(R.id.tv_operate_voice_tip);
        tv_operate_voice_tip.setText(getResources().getString(R.string.alexa_success_tip_content));
        tv_operate_voice_tip.setTextColor(0xFF81828B);

        TextView tvShowMore = view.findViewById(R.id.tv_more_link);
        tvShowMore.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(deviceId)) {
            tvShowMore.setText(getString(R.string.more_connect_and_voice));
        } else {
            tvShowMore.setText(getString(R.string.more_connect_type));
        }
        tvShowMore.setOnClickListener(this);

        // show button, "RETURN"
        LoadingButton btn_negative_back = view.findViewById(R.id.btn_negative_back);
        btn_negative_back.setText(getString(R.string.action_back));
        btn_negative_back.setOnClickListener(this);
        // The back button background is tinted with the theme's back-button color; see
        // tintDrawable.
        btn_negative_back.setBackground(tintDrawable(ResourceCompat.getDrawable(this, R.drawable.alexa_back_button), ColorStateList.valueOf(ThemeManager.Companion.getColor(ThemeManager.Companion.getBackButtonColorKey()))));
        // show disable skill
        TextView tv_disable_skill_tip = view.findViewById(R.id.tv_disable_skill_tip);
        tv_disable_skill_tip.setTextColor(0xFFA2A3AA);
        // The format string receives the link that explains how to remove the skill.
        tv_disable_skill_tip.setText(String.format(getString(R.string.alexa_how_to_remove_link), disableSkillLink));
    }

    @Override
    public void showBindErrorView() {
        L.i("AmazonBindProcessActivity", "showBindErrorView");
        HomepageUtils.dismissLoading();
        mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        String bindErrTitle = defaultTitle;
        // Unlike the other views, the failure view sets a visible title ("Alexa").
        setTitle(bindErrTitle);
        if (container != null) {
            container.removeAllViews();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.amazon_login_layout_bind_fail, container, true);
        TextView tvAuthorizeTxt = view.findViewById(R.id.tv_bind_fail_info);
        tvAuthorizeTxt.setText(R.string.alexa_link_fail);
        tvAuthorizeTxt.setTextColor(0xFF81828B);

        LoadingButton btn_positive_retry = view.findViewById(R.id.btn_positive_retry);
        btn_positive_retry.setText(getString(R.string.retry));
        btn_positive_retry.setOnClickListener(this);
        LoadingButton btn_negative_goback = view.findViewById(R.id.btn_negative_goback);
        btn_negative_goback.setText(getString(R.string.action_back));
        btn_negative_goback.setOnClickListener(this);
        btn_negative_goback.setBackground(tintDrawable(ResourceCompat.getDrawable(this, R.drawable.alexa_back_button), ColorStateList.valueOf(ThemeManager.Companion.getColor(ThemeManager.Companion.getBackButtonColorKey()))));

        TextView tv_problem_deal_tip = view.findViewById(R.id.tv_problem_deal_tip);
        if (!TextUtils.isEmpty(deviceId)) {
            tv_problem_deal_tip.setText(getString(R.string.more_connect_and_voice));
        } else {
            tv_problem_deal_tip.setText(getString(R.string.more_connect_type));
        }
        tv_problem_deal_tip.setTextColor(0xFF0076FF);
        tv_problem_deal_tip.setOnClickListener(this);
    }

    private Drawable tintDrawable(Drawable bgRes, ColorStateList stateList) {
        // mutate() gives the wrapped drawable its own state, so tinting it does not recolor other
        // users of the same resource.
        Drawable backButton = DrawableHelper.wrap(bgRes).mutate();

        DrawableHelper.setTintList(backButton, stateList);
        // SRC_IN keeps the drawable's shape and replaces its colors with the tint color.
        DrawableHelper.setTintMode(backButton, PorterDuff.Mode.SRC_IN);

        return backButton;
    }

    @Override
    public void showBindingView() {
        // Relink is hidden while loading; the success and failure views dismiss the loading
        // dialog.
        setRelinkVisible(View.GONE);
        HomepageUtils.showLoading(this, getString(R.string.alexa_binding));
    }

    public void setRelinkVisible(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, hides the item.
        mToolBar.getMenu().findItem(R.id.relink).setVisible(visibility == View.VISIBLE);
    }

    @Override
    public void onAmazonUrlLoaded(AmazonUrlBean urlBean) {
        openAlexaApp(urlBean.getAlexaAppUrl(), urlBean.getLwaFallbackUrl());
    }

    private void openAlexaApp(String alexaAppUrl, String lwaFallbackUrl) {
        // The app link is used only when it is enabled in config, supported on the device, and the
        // Alexa app is installed. If starting it throws, the web fallback is opened instead.
        if (AppLinkConfig.getInstance().isAppLinkEnabled()
                && AppLinkHelper.isSupported()
                && AppLinkHelper.isAlexaAppInstalled(this)) {
            try {
                L.d("AmazonBindProcessActivity", "Open amazon alexa app through App Links");
                ActivityNavigator.startActivity(this, buildAlexaIntent(alexaAppUrl), 0, false);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("AmazonBindProcessActivity", "Open amazon alexa app through App Links failed, through fallback url to open");
                openFallbackUrl(lwaFallbackUrl);
            }
        } else {
            openFallbackUrl(lwaFallbackUrl);
        }
    }

    private Intent buildAlexaIntent(String alexaAppUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(alexaAppUrl));
    }

    private void openFallbackUrl(String lwaFallbackUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", lwaFallbackUrl);
        // The fallback URL is opened through the "tuyaweb" route, passed under the "Uri" key.
        ActivityRouter.open(ActivityRouter.build(this, "tuyaweb", bundle));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("AmazonBindProcessActivity", "onDestroy");
        // The presenter is released after the base class teardown.
        presenter.onDestroy();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        // The intro bind button and the failure retry button both start linking and differ only in
        // the statistic they report. For any other type they do nothing.
        if (id == R.id.btn_positive_bind || id == R.id.btn_positive_retry) {
            // StatService may be absent; in that case the reports are skipped.
            StatService statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
            if ("goto_link".equals(bindType)) {
                presenter.startLink();
                if (statService != null) {
                    statService.report("ee9948b5bb7465ef037b413f94756b1d");
                }
            } else if ("bind_result".equals(bindType)) {
                if (statService != null) {
                    statService.report("23a568c59376fe457ea928fb0b574ef2");
                }
                presenter.startLink();
            }

        } else if (id == R.id.btn_negative_back || id == R.id.btn_negative_goback) {
            closeActivity();
        } else if (id == R.id.tv_bind_tip_more || id == R.id.tv_more_link || id == R.id.tv_problem_deal_tip) {
            StatService statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
            if (statService != null) {
                statService.report("543e371fa3b0acec628c61221ca05b42");
            }

            String supportDeviceUrl = UrlProvider.getSupportDeviceUrl();
            Bundle bundle = new Bundle();
            // A deviceId of "d1" adds the query parameter deviceid=d1 to the support URL, keeping
            // any parameters it already has.
            if (!TextUtils.isEmpty(deviceId)) {
                Uri uri = Uri.parse(supportDeviceUrl);
                bundle.putString("Uri", uri.buildUpon().appendQueryParameter("deviceid", deviceId).toString());
            } else {
                bundle.putString("Uri", supportDeviceUrl);
            }

            ActivityRouter.open(ActivityRouter.build(this, "tuyaweb", bundle));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished explicitly after the default back handling.
        closeActivity();
    }

    private void closeActivity() {
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public void onBindError(String error, String errorDescription) {}

    @Override
    public String getPageName() {
        return "AmazonBindProcessActivity";
    }

    @Override
    public boolean needLogin() {
        // Login is required here, unlike AlexaAuthActivity.
        return true;
    }
}
