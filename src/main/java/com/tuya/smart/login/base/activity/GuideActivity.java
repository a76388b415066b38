/*
 * Entry screen offering login, registration and an optional try-it-now path, with GuidePresenter
 * supplying agreement text and a country code. onCreate sets the context, builds the views,
 * creates the presenter, shows a cached update dialog at most once, and prepares a help popup and
 * a confirm dialog. It then runs AppInitHelper.initApp unless the launch intent sets
 * IS_FROM_GOOGLE. Register needs consent in a privacy dialog before RegisterActivity opens, and
 * login opens LoginActivity. Try-it-now shows a popup built from the help popup and confirm
 * dialog; its confirm calls presenter.startWithCountry with the code that showAgreement stored.
 * Remote config decides whether try-it-now is visible and which button style is used.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.login.base.view.IGuideView;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityNavigator;
import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.AppInitHelper;
import unnamed.BaseToolbarActionActivity;
import unnamed.CacheUtil;
import unnamed.ConfirmDialogHelper;
import unnamed.DensityUtils;
import unnamed.GuidePresenter;
import unnamed.HelpPopup;
import unnamed.HomepageUtils;
import unnamed.PopupBuilder;
import unnamed.PrivacySpanBuilder;
import unnamed.R;
import unnamed.RemoteConfig;
import unnamed.TextFormatter;
import unnamed.ThemeManager;
import unnamed.TipView;
import unnamed.UpdateCheckResult;
import unnamed.UpdateDialogHelper;
import unnamed.ViewHelper;

public class GuideActivity extends BaseToolbarActionActivity implements View.OnClickListener, IGuideView {
    private LinearLayout buttonsLayout;
    private Button registerButton;
    private Button loginButton;
    /**
     * Created with empty content in initDialogs. showAgreement fills it, and each try-it-now click
     * sets it again from helpText.
     */
    private HelpPopup helpPopup;
    private TextView tryItNowText;
    /**
     * Set only by showAgreement and null before that; this is the value passed to
     * startWithCountry.
     */
    private String countryCode;
    private Context context;
    private GuidePresenter presenter;
    private ConfirmDialogHelper confirmDialog;
    private ImageView logoImage;
    private SimpleDraweeView oemIcon;
    /**
     * Agreement text from the presenter. It is null before showAgreement runs, and in that case
     * the popup gets null content on click.
     */
    private String helpText;
    /**
     * Sizes in dp for the custom logo (114 x 114) and the launcher-icon fallback (90 x 90).
     */
    private final int logoWidth = 114;
    private final int logoHeight = 114;
    private final int launcherIconWidth = 90;
    private final int launcherIconHeight = 90;
    private final int iconSize = 102;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_guide);
        // Must be set before initViews, which calls context.getPackageName() and would throw
        // NullPointerException on a null context.
        this.context = this;
        initViews();
        // The presenter is created before initDialogs runs, so the dialog fields are still null at
        // this point.
        this.initPresenter(this.context, this);
        checkUpdateDialog();
        initDialogs();
        // buttonsLayout is assigned inside initViews, so this call must stay after it.
        ViewHelper.setupButtonsLayout(buttonsLayout);
        Intent intent = this.getIntent();
        if (intent != null) {
            // The extra defaults to false, so a missing extra still runs initApp; a null intent
            // skips initApp entirely.
            boolean isFromGoogle = intent.getBooleanExtra("IS_FROM_GOOGLE", false);
            if (!isFromGoogle) {
                AppInitHelper.initApp();
            }
        }

    }

    private void initPresenter(Context context, IGuideView view) {
        this.presenter = new GuidePresenter(context, view);
    }

    private void checkUpdateDialog() {
        try {
            // The flag records whether the update dialog was already shown; the JSON holds the
            // cached update check.
            boolean updateDialogShowed = CacheUtil.getBoolean("UPDATE_DIALOG_SHOWED");
            String updateDORJson = CacheUtil.getString("updateDOWrapper");
            UpdateCheckResult checkResult = JSON.parseObject(updateDORJson, new TypeReference<UpdateCheckResult>() {
            });
            // Shown at most once. After it shows, the flag is stored as true and later launches
            // skip it even if the cached result remains. A null parse result leaves the flag
            // false.
            if (checkResult != null && !updateDialogShowed) {
                UpdateDialogHelper.show(checkResult, this);
                CacheUtil.putBoolean("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        oemIcon = findViewById(R.id.iv_login_guide_oem_icon);
        logoImage = findViewById(R.id.iv_login_guide_icon);
        // When the package name matches the fixed string, the bundled logo shows in the ImageView.
        // Any other package hides it and uses the SimpleDraweeView.
        if ("com.tuya.smart".equals(context.getPackageName())) {
            logoImage.setVisibility(View.VISIBLE);
            oemIcon.setVisibility(View.GONE);
            logoImage.setImageResource(R.drawable.login_family_logo);
        } else {
            logoImage.setVisibility(View.GONE);
            oemIcon.setVisibility(View.VISIBLE);
            // getIdentifier returns 0 when the app package has no drawable named login_logo, which
            // selects the launcher-icon branch.
            int resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
            if (resId > 0) {
                L.i("GuideActivity", "use login_logo");
                Uri uri = Uri.parse("res://" + AppContextHolder.getAppContext().getPackageName() + "/" + resId);
                ViewGroup.LayoutParams params = oemIcon.getLayoutParams();
                // The view is resized before the image is set: 114 dp square here, and 90 dp in
                // the fallback branch.
                params.width = DensityUtils.dp2px(context, logoWidth);
                params.height = DensityUtils.dp2px(context, logoHeight);
                oemIcon.setLayoutParams(params);
                oemIcon.setImageURI(uri);
            } else {
                L.i("GuideActivity", "use ic_launcher");
                Uri uri = Uri.parse("res://" + AppContextHolder.getAppContext().getPackageName() + "/" + R.drawable.ic_launcher);
                ViewGroup.LayoutParams params = oemIcon.getLayoutParams();
                params.width = DensityUtils.dp2px(context, launcherIconWidth);
                params.height = DensityUtils.dp2px(context, launcherIconHeight);
                oemIcon.setLayoutParams(params);
                oemIcon.setImageURI(uri);
            }
        }

        this.loginButton = this.findViewById(R.id.btn_login);
        this.loginButton.getPaint().setFakeBoldText(true); // 字体
        this.registerButton = this.findViewById(R.id.btn_register);
        this.tryItNowText = this.findViewById(R.id.tv_try_it_now);
        // The remote value wins and the bool resource is only its fallback. This can only make the
        // text visible; on false, the layout's own visibility stays.
        boolean isSupportAnonymous = RemoteConfig.getBooleanConfig("support_anonymous", this.getResources().getBoolean(R.bool.support_anonymous));
        if (isSupportAnonymous) {
            this.tryItNowText.setVisibility(View.VISIBLE);
        }

        this.registerButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.tryItNowText.setOnClickListener(this);
        this.buttonsLayout = this.findViewById(R.id.rl_guide_btns);
        String buttonColorStringValue = RemoteConfig.getStringConfig("hub_page_button_style", this.context.getString(R.string.hub_page_button_style));
        // Only the exact value "2" switches to these backgrounds and colours; any other value
        // keeps the layout styling.
        if ("2".equals(buttonColorStringValue)) {
            this.registerButton.setBackgroundResource(R.drawable.login_bg_radius_button_style_white_inner);
            this.registerButton.setTextColor(Color.parseColor("#495054"));
            this.loginButton.setBackgroundResource(R.drawable.login_bg_radius_button_style_primary);
            this.loginButton.setTextColor(Color.parseColor("#ffffff"));
            this.tryItNowText.setTextColor(Color.parseColor("#495054"));
        }

    }

    private void initDialogs() {
        // Starts with empty content; the popup's listener routes to presenter.showHelp.
        this.helpPopup = new HelpPopup(this.context, "", false, new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                GuideActivity.this.presenter.showHelp();
            }
        });
        this.confirmDialog = new ConfirmDialogHelper(this.context, new BooleanConfirmAndCancelListener() {
            public boolean onConfirm(Object obj) {
                // Starts with the country code that showAgreement stored, or null if it has not
                // run. Both callbacks return true.
                GuideActivity.this.presenter.startWithCountry(GuideActivity.this.countryCode);
                return true;
            }

            public boolean onCancel(Object obj) {
                return true;
            }
        });
    }

    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.btn_register) {
            this.showPrivacyDialog(new FamilyDialogUtils.ConfirmAndCancelListener() {
                public void onConfirmClick() {
                    GuideActivity.this.goToRegister();
                }

                public void onCancelClick() {
                }
            });
        } else if (view.getId() == R.id.btn_login) {
            this.goToLogin();
        } else {
            // The privacy link text also uses this listener, but it reaches none of these branches
            // and is only tracked.
            if (view.getId() == R.id.tv_try_it_now) {
                this.helpPopup.setContent(this.helpText);
                // Each click builds a new popup around the shared helpPopup and confirmDialog plus
                // a fresh TipView. It is set to be cancelable and cancelable on outside touch,
                // with no title and with a divider.
                PopupBuilder.INSTANCE.create().setHelpPopup(this.helpPopup).setTipView(new TipView(this.context, "", true)).setConfirmDialog(this.confirmDialog).setCancelable(true).setCanceledOnTouchOutside(true).setShowTitle(false).setShowDivider(true).build().show(this.context);
            }
        }
    }

    private void goToRegister() {
        Intent intent = new Intent(this.context, RegisterActivity.class);
        // context always holds this activity, so the cast holds.
        ActivityNavigator.navigate((Activity) this.context, intent, 0, false);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        ActivityNavigator.navigate(this, intent, 0, false);
    }

    private void showPrivacyDialog(FamilyDialogUtils.ConfirmAndCancelListener confirmAndCancelListener) {
        ScrollView scrollView = (ScrollView) LayoutInflater.from(this.context).inflate(R.layout.login_privacy_content, null);
        TextView privacyLinkTextView = scrollView.findViewById(R.id.tv_privacy_link);
        this.setPrivacyLinkText(privacyLinkTextView);
        // Link clicks come back to onClick and match no branch there, so they are only tracked.
        privacyLinkTextView.setOnClickListener(this);
        String title = this.context.getString(R.string.login_privacy_title);
        String confirmText = this.context.getString(R.string.ty_agree);
        String cancelText = this.context.getString(R.string.ty_disagree);
        FamilyDialogUtils.showViewConfirmDialog(this.context, title, null, scrollView, cancelText, confirmText, confirmAndCancelListener);
    }

    public void setPrivacyLinkText(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String serviceText = this.context.getString(R.string.service_agreement);
        String privacyText = this.context.getString(R.string.privacy);
        spannableStringBuilder.append(serviceText + privacyText);
        PrivacySpanBuilder privacySpanBuilder = new PrivacySpanBuilder();
        // Both link segments use the theme's main colour through ThemeManager; the joining word
        // uses a second theme colour and has no listener.
        int mainColor = ThemeManager.INSTANCE.getColor(this, R.color.ty_theme_color_m4);
        privacySpanBuilder.append(privacyText, 15, mainColor, new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                GuideActivity.this.presenter.openPrivacyPolicy();
            }
        });
        privacySpanBuilder.append(" " + this.context.getString(R.string.login_privacy_and) + " ", 15, ThemeManager.INSTANCE.getColor(this, R.color.ty_theme_color_b4_n2));
        privacySpanBuilder.append(serviceText, 15, ThemeManager.INSTANCE.getColor(this, R.color.ty_theme_color_m4), new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                GuideActivity.this.presenter.openUserAgreement();
            }
        });
        privacySpanBuilder.applyTo(textView);
    }

    public void showLoading() {
        HomepageUtils.showLoadingDialog(this);
    }

    public void hideLoading() {
        HomepageUtils.hideLoadingDialog();
    }

    @Override
    public void showGuideText(String guideStr, String hyperLinkText) {
        Bundle bundle = new Bundle();
        // The target activity receives the title under "Title" and false under "Login"; guideStr
        // is the route handed to ActivityRouter.
        bundle.putString("Title", hyperLinkText);
        bundle.putBoolean("Login", false);
        ActivityRouter.open(this.context, guideStr, bundle);
    }

    @Override
    public void navigateToLogin() {
        // Opens network diagnosis through the registered service; nothing happens when no service
        // is registered.
        NetDiagnosisService serviceManager = (NetDiagnosisService) AppContextHolder.getInstance().getService(NetDiagnosisService.class.getName());
        if (serviceManager != null) {
            serviceManager.gotoNetDiagnosis(this.context);
        }

    }

    public boolean needLogin() {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }

    }

    @Override
    public void navigateToRegister() {
        // The null checks cover presenter callbacks made before initDialogs has created the
        // dialog.
        if (this.confirmDialog != null) {
            this.confirmDialog.show();
        }

    }

    @Override
    public void finishGuide() {
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
    }

    @Override
    public void showAgreement(String agreementText, String countryCode) {
        this.helpText = agreementText;
        this.countryCode = countryCode;
        // helpText is kept even when the popup does not exist yet, and the try-it-now click
        // applies it later.
        if (this.helpPopup != null) {
            this.helpPopup.setContent(agreementText);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles every result; it is set during onCreate.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initSystemBarColor() {
        // Replaces the base class's status bar setup with this single TextFormatter call.
        TextFormatter.setStatusBarColor(this, 0, false, true);
    }

    public String getPageName() {
        // A fixed literal, independent of the class name.
        return "GuideActivity";
    }
}
