/*
 * Runs the sign-up screen where a user enters a phone number or email, accepts the service and
 * privacy agreements, and starts registration through RegisterPresenter. onCreate wires the views,
 * creates the presenter, reads the intent extras and sets the country, and the presenter then
 * calls back through the IRegisterView methods such as showAccountInfo, showResult, showRegion and
 * showMessage. The country code, region code, account type and register mode are shared fields.
 * They decide which input enables the register button, which register call is made, and what is
 * passed on to the verification code, login and data-area screens. Social sign-in buttons are
 * built for the region reported by the presenter, and results from the routed social screens come
 * back to onActivityResult with request code 11.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.login.base.adapter.SocialLoginAdapter;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.bean.SocialItemBean;
import com.tuya.smart.login.base.fragment.RegisterFragment;
import com.tuya.smart.login.base.utils.ClickProxy;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.ActivityRouter;
import unnamed.R;
import unnamed.ItemSpacingDecoration;
import unnamed.PhoneRegisterConfig;
import unnamed.RegisterPresenter;
import unnamed.InputViewUtils;
import unnamed.PhoneUtils;
import unnamed.KeyboardHelper;
import unnamed.LoginResultHandler;
import unnamed.AgreementSpanBuilder;
import unnamed.SocialLoginFactory;
import unnamed.ThemeManager;
import unnamed.HomepageUtils;
import unnamed.ToastUtils;
import unnamed.BaseToolbarActionActivity;
import unnamed.ActivityNavigator;
import unnamed.CacheUtil;
import unnamed.BaseFragmentPagerAdapter;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseToolbarActionActivity implements TextWatcher, View.OnClickListener, IRegisterView {

    /**
     * Created in initPresenter. initCountry, the agreement links, the country row and the register
     * button all call into it, so it must exist before initCountry runs.
     */
    public RegisterPresenter presenter;//presenter

    /**
     * 国家
     */
    private RelativeLayout countryCodeLayout;

    /**
     * 国家码
     */
    private TextView countryInfoView;

    /**
     * 手机号码或者邮箱
     */
    private EditText accountEdit;

    /**
     * 清空按钮
     */
    private ImageView clearView;

    /**
     * 注册
     */
    private LoadingButton registerButton;

    /**
     * 同意协议按钮
     */
    private ToggleButton agreePrivacyToggle;

    /**
     * 同意隐私协议
     */
    private TextView privacyAgreementView;

    /**
     * Looked up lazily in initToolbar; setBackNavigation does nothing while it is still null.
     */
    public Toolbar toolbar;

    /**
     * 协议布局
     */
    private LinearLayout agreeLayout;

    private TextView errorMsgView;

    //twitter登陆
    ITuyaTwitterLogin twitterLogin = SocialLoginFactory.getTwitterLogin();

    //facebook登陆
    ITuyaFacebookLogin facebookLogin = SocialLoginFactory.getFacebookLogin();

    private TextView rightTextView;
    private RecyclerView socialRecyclerView;
    private LinearLayout socialContainer;
    private TextView titleView;

    //社交渲染列表
    private SocialLoginAdapter socialAdapter;
    private PagerTab pagerTab;
    private ViewPager viewPager;
    private RegisterActivity.RegisterPagerAdapter pagerAdapter;

    /**
     * Username from the intent. It is kept only when the username, country code and country name
     * extras are all non-empty, and initViewState then puts it in the input instead of a hint.
     */
    private String prefillUsername;
    /**
     * Server region code, set by showRegion. It is passed to every register call, to the
     * verification screen and to the data-area screen.
     */
    public String regionCode;
    /**
     * Holds TYPE_PHONE, TYPE_EMAIL or TYPE_PHONE_EMAIL, and is 0 until initViewState runs. It
     * decides which validator onTextChanged, the agreement click and goToVerificationCode apply.
     */
    private int accountType = 0;
    private Context context;
    /**
     * Account type values; RegisterPagerAdapter also writes them into each page's "type" argument.
     */
    public static int TYPE_PHONE = 1;//手机类型
    public static int TYPE_EMAIL = 2;//邮箱类型
    /**
     * Mixed mode: input is accepted when it is either a valid phone number or a valid email.
     */
    private static int TYPE_PHONE_EMAIL = 3;//邮箱或者手机类型

    /**
     * Taken from the "register_type" extra, default 0. A failed result shows its error text on
     * this screen only when this is 0.
     */
    private int registerType;//展示类型
    private boolean isLoginFlow = false;
    private boolean isExperience = false;
    /**
     * Passed to the presenter and to the verification screen. It is 1 by default and 5 when the
     * "experience" extra is true, and in mode 5 an existing account does not open the go-to-login
     * dialog.
     */
    private int registerMode = 1;
    private String countryName;
    private boolean isPhoneType;
    private String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        context = this;
        // The toolbar must be found before initBackNavigation, because setBackNavigation skips all
        // work when the toolbar is null.
        initToolbar();
        initBackNavigation();

        // Views come first because initIntentData writes to the title, input and agreement views.
        // The presenter must exist before initCountry hands it the country.
        initViews();
        initPresenter();

        initIntentData();

        initCountry();

        initRightTitle();
    }

    /**
     * 获得国家数据
     */
    public void initCountry() {

        // Country extras from the caller take priority. They are copied into the fields only when
        // both code and name are non-empty; otherwise setCountry gets whatever initIntentData
        // stored, which may be null, together with an empty flag URL.
        if (getIntent().getStringExtra("countryCode") != null) {
            String countryCode = getIntent().getStringExtra("countryCode");
            String countryName = getIntent().getStringExtra("countryName");
            isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);

            if (!(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName))) {
                this.countryCode = countryCode;
                this.countryName = countryName;
            }
            presenter.setCountry(this.countryName, this.countryCode, "");
        } else {

            // Without a country extra, the country comes from CountryUtils, including a flag URL.
            CountryData data = CountryUtils.getCountryData(context);
            String countryName = data.getCountryName();
            String countryCode = data.getCountryCode();
            String countryFlagUrl = data.getCountryFlagUrl();
            presenter.setCountry(countryName, countryCode, countryFlagUrl);
        }
    }

    private void initBackNavigation() {
        setBackNavigation(R.drawable.uispecs_menu_back, null);
    }

    /**
     * 返回键监听
     *
     * @param resId    资源id
     * @param listener 监听
     */
    protected void setBackNavigation(int resId, View.OnClickListener listener) {
        // With no toolbar nothing is set. A null listener falls back to one that records the click
        // and then behaves like the back key.
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
            if (listener != null) {
                toolbar.setNavigationOnClickListener(listener);
            } else {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the screen finishes. The slide transition is set after
        // super.onBackPressed so that it applies to this screen closing.
        KeyboardHelper.hide(this);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * toolbar
     */
    protected void initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.login_register_toolbar_top_view);
        }
    }

    private void initIntentData() {
        // register_type defaults to 0 when the extra is absent.
        registerType = getIntent().getIntExtra("register_type", 0);
        String username = getIntent().getStringExtra("username");
        String countryCode = getIntent().getStringExtra("countryCode");
        String countryName = getIntent().getStringExtra("countryName");
        isPhoneType = getIntent().getBooleanExtra("isPhoneType", false);

        // The prefill username and the country pair are taken together: if any of the three extras
        // is empty, none of them is stored.
        if (!(TextUtils.isEmpty(username) || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName))) {
            this.prefillUsername = username;
            this.countryCode = countryCode;
            this.countryName = countryName;
        }

        isExperience = getIntent().getBooleanExtra("experience", false);
        // Experience mode switches registerMode to 5 for the presenter and the verification
        // screen.
        if (isExperience) {
            registerMode = 5;
        }
        // initViewState needs the views from initViews and the country code just stored to pick
        // the account type.
        initViewState();
        setAgreementText(privacyAgreementView);
    }

    private void initRightTitle() {
        String server = "";

        if (!TextUtils.isEmpty(server)) {
            Region.Server data = JSONObject.parseObject(server, Region.Server.class);
            if (null != data) {
                rightTextView.setText(data.getName());
                this.regionCode = data.getServer();
            }
        }

        rightTextView.setVisibility(View.VISIBLE);

        // The right-hand region label ends hidden and not clickable.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setClickable(false);
    }

    public void updateRegisterType() {
        // PhoneRegisterConfig supplies a comma-separated list of country codes that allow phone
        // sign-up. For example, with "86,1" and countryCode "1" the loop matches and the type
        // becomes TYPE_PHONE_EMAIL. With countryCode "44", or with an empty list, it becomes
        // TYPE_EMAIL.
        String countryCodes = PhoneRegisterConfig.getPhoneCountryCodes(context);
        if (TextUtils.isEmpty(countryCodes)) {
            accountType = TYPE_EMAIL;
        } else {
            String[] splitStr = countryCodes.split(",");
            if (splitStr.length > 0) {
                for (String code : splitStr) {
                    // A null countryCode never matches, so it falls through to email-only mode.
                    if (countryCode != null && countryCode.equals(code)) {
                        accountType = TYPE_PHONE_EMAIL;
                        return;
                    }
                }
            }

            accountType = TYPE_EMAIL;
        }
    }

    private void initViewState() {
        // Mixed mode is set first, then updateRegisterType overwrites it with email-only or mixed
        // for the current country.
        accountType = TYPE_PHONE_EMAIL;
        updateRegisterType();
        titleView.setText(R.string.login_register);
        // The hint reflects the account type only when there is no prefilled username. A prefilled
        // name goes in as text instead, and because the text watcher is already attached, that
        // text also runs onTextChanged.
        if (TextUtils.isEmpty(prefillUsername)) {
            if (accountType == TYPE_EMAIL) {
                accountEdit.setHint(R.string.login_email);
            } else {
                accountEdit.setHint(R.string.ty_phone_email);
            }

        } else {
            accountEdit.setText(prefillUsername);
        }
        // The title is set again here because experience mode uses its own title, which overrides
        // the earlier setText.
        if (isExperience) {
            titleView.setText(R.string.login_complete_info_title);
        } else {
            titleView.setText(R.string.login_register);
        }
        // The email/phone pager and its tabs stay hidden; this screen takes input through the
        // single account field.
        viewPager.setVisibility(View.GONE);
        pagerTab.setVisibility(View.GONE);
    }


    /**
     * 隐私协议Text
     *
     * @param textView           textView
     */
    public void setAgreementText(TextView textView) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //设置协议文案
        String privateUser = context.getString(R.string.ty_private_user_agree_tip) + " ";
        String userAgreements = context.getString(R.string.service_agreement);
        String privacyAgreement = context.getString(R.string.privacy);
        String allText = privateUser + userAgreements + privacyAgreement;

        spannableStringBuilder.append(allText);


        // The label is built piece by piece at text size 13. The lead-in and the "and" use a muted
        // theme color, and the two agreement names are clickable links in the highlight color. The
        // result is then applied to the given view.
        AgreementSpanBuilder urlSpan = new AgreementSpanBuilder();
        // 设置 同时同意 文案主题 款式
        urlSpan.appendText(privateUser, 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n3));


        //设置协议一
        urlSpan.appendLink(userAgreements, 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening an agreement shows a loading state; showRegisterState hides it once the
                // presenter reports a URL or an error.
                ViewTrackerAgent.onClick(v);
                //跳转协议一
                presenter.openServiceAgreement();
                HomepageUtils.showLoading(RegisterActivity.this);
            }
        });

        //设置 和
        urlSpan.appendText(" " + context.getString(R.string.login_and) + " ", 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n3));

        //设置协议二
        urlSpan.appendLink(privacyAgreement, 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy policy follows the same flow; showRegisterState tells the two apart
                // by type 1 or 2.
                ViewTrackerAgent.onClick(v);
                //跳转协议二
                presenter.openPrivacyPolicy();
                HomepageUtils.showLoading(RegisterActivity.this);
            }
        });
        urlSpan.applyTo(textView);


    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {

        // The presenter keeps this activity as its view and calls back through the IRegisterView
        // methods.
        presenter = new RegisterPresenter(context, this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.toolbar_right);
        // Every tap target set up here except the register button goes through onClick(View).
        rightTextView.setOnClickListener(this);

        countryInfoView = (TextView) findViewById(R.id.tv_country_info);
        //clear
        clearView = (ImageView) findViewById(R.id.img_clear);
        clearView.setOnClickListener(this);

        //账号
        accountEdit = (EditText) findViewById(R.id.edt_account);
        // Each edit runs onTextChanged, which revalidates the input and switches the register
        // button.
        accountEdit.addTextChangedListener(this);
        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);

        //注册
        registerButton = (LoadingButton) findViewById(R.id.btn_register);
        registerButton.getTextView().getPaint().setFakeBoldText(true);
        registerButton.setOnClickListener(registerClickListener);
        // The button starts disabled. It is enabled only when the input is valid for the account
        // type and the agreement toggle is on.
        registerButton.setEnabled(false);
        //国家 区号
        countryCodeLayout = (RelativeLayout) findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);

        //同意隐私协议
        agreePrivacyToggle = (ToggleButton) findViewById(R.id.tgl_agree_privacy);
        // Taps on the toggle itself are ignored. Taps on the surrounding agreeLayout flip it in
        // onClick, which also updates the register button.
        agreePrivacyToggle.setClickable(false);
        privacyAgreementView = (TextView) findViewById(R.id.tv_privacy_agreement);
        agreeLayout = (LinearLayout) findViewById(R.id.ll_tgl_agree);
        agreeLayout.setOnClickListener(this);

        pagerTab = (PagerTab) findViewById(R.id.tb_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_foreign);

        socialContainer = findViewById(R.id.ll_sns);
        socialRecyclerView = findViewById(R.id.rcy_socials);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // context is this activity, so the cast holds.
        KeyboardHelper.hide((Activity) context);
    }


    /**
     * 国家
     *
     * @param countryName countryName
     * @param countryCode countryCode
     * @param isSelected  isSelected
     */
    @Override
    public void showAccountInfo(String countryName, String countryCode, String regionCode, boolean isSelected) {
        // The new country is stored and initViewState reruns, so the account type and hint follow
        // that country's phone support.
        countryInfoView.setText(countryName);
        this.countryCode = countryCode;
        this.countryName = countryName;
        initViewState();
        // When isSelected is false, every attached fragment is told of the change as a
        // RegisterFragment.
        if (!isSelected) {
            for (Fragment e : getSupportFragmentManager().getFragments()) {
                ((RegisterFragment) e).onCountryChanged(countryName, countryCode, regionCode, isSelected);
            }
        }
    }

    /**
     * 获取email或者mobile
     *
     * @return 手机号或邮箱
     */
    public String getAccount() {
        // The text is trimmed, so leading and trailing spaces never reach validation, the
        // presenter or the next screens.
        return accountEdit.getText().toString().trim();
    }


    /**
     * 打开协议页面的结果
     *
     * @param result result
     */
    @Override
    public void showRegisterState(boolean result, String message, String url, int type) {
        //停止loading
        HomepageUtils.hideLoading();
        // On success the URL opens with a title chosen by type: 2 for the service agreement and 1
        // for the privacy policy. Any other type opens with no title. On failure the message is
        // shown as a toast.
        if (result) {
            Bundle data = new Bundle();
            if (type == 2) {//服务协议
                data.putString("Title", context.getString(R.string.service_agreement));
            } else if (type == 1) {//隐私协议
                data.putString("Title", context.getString(R.string.privacy));
            }
            // Login false is passed to the router along with the title.
            data.putBoolean("Login", false);
            ActivityRouter.openUrl(context, url, data);
        } else {
            ToastUtils.showToast(context, message);
        }

    }

    /**
     * Activity结果处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one set on the social-login route. RESULT_OK there hands control
        // to LoginResultHandler, and all other request codes go to the presenter.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                LoginResultHandler.handle(context);
            }
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点击
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        // The country row hands country picking to the presenter.
        if (viewId == R.id.rl_country_code) {//国家区号键

            presenter.selectCountry();

        } else if (viewId == R.id.img_clear) {//清空键
            // Clearing the text runs onTextChanged, which hides this clear button and disables
            // register.
            accountEdit.setText("");
        } else if (viewId == R.id.btn_register) {//注册按钮

        } else if (viewId == R.id.ll_tgl_agree) {//同意协议


            // Toggling off always disables register. Toggling on enables it only when the current
            // input passes the check for accountType: phone, email, or either one in mixed mode.
            // Otherwise the button stays disabled.
            if (agreePrivacyToggle.isChecked()) {
                agreePrivacyToggle.setChecked(false);
                //按钮样式不可用
                registerButton.setEnabled(false);
                L.i("RegisterActivity", "tglAgreePrivacy.isChecked()");
            } else if (!agreePrivacyToggle.isChecked()) {
                L.i("RegisterActivity", "tglAgreePrivacy.setChecked(true)");
                agreePrivacyToggle.setChecked(true);
                if (accountType == TYPE_PHONE) {

                    if (PhoneUtils.isPhoneNumber(getAccount())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterActivity", "btnRegister.setEnabled(true)");
                    }

                } else if (accountType == TYPE_EMAIL) {

                    if (ValidatorUtil.isEmail(getAccount())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterActivity", "btnRegister.setEnabled(true)");
                    }
                } else {

                    if (ValidatorUtil.isEmail(getAccount()) || PhoneUtils.isPhoneNumber(getAccount())) {
                        registerButton.setEnabled(true);
                        L.i("RegisterActivity", "btnRegister.setEnabled(true)");
                    }
                }

            }

        } else if (viewId == R.id.toolbar_right) {
            // Opens the data-area screen with the current country and region code, passing 2 to
            // navigateForResult.
            Intent intent = new Intent(context, DataAreaSelectActivity.class);//修改服务区域
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("select_region_code", regionCode);
            ActivityNavigator.navigateForResult(this, intent, 2, 0, false);
        }
    }


    /**
     * 监听输入框
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any old error is cleared first, so the email-mode phone warning below shows only while
        // it still applies.
        clearErrorMessage();

        String account = s.toString().trim();

        if (!TextUtils.isEmpty(account)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }

        boolean isAgree = agreePrivacyToggle.isChecked();

        // In email-only mode, input of at least 6 characters that looks like a phone number shows
        // a not-supported warning without moving focus. The button still depends only on a valid
        // email and the agreement.
        if (TYPE_EMAIL == accountType) {//邮箱

            if (account.length() >= 6 && PhoneUtils.looksLikePhoneNumber(account)) {
                showErrorMessage(getString(R.string.ty_not_support_mobile), false);
            }

            if (ValidatorUtil.isEmail(account) && isAgree) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }

        } else if (TYPE_PHONE == accountType) {//手机号

            // Phone mode enables register only for a valid phone number with the agreement on.
            if (PhoneUtils.isPhoneNumber(account) && isAgree) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }

        } else if (TYPE_PHONE_EMAIL == accountType) {//混合模式

            // Mixed mode accepts either form. For example, a valid email with the agreement off
            // keeps register disabled.
            boolean valid = PhoneUtils.isPhoneNumber(account) || ValidatorUtil.isEmail(account);
            if (valid && isAgree) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }

        }

    }

    @Override
    public void showResult(int code, Result result) {

        // The loading state started by the register click stops on any result code.
        registerButton.setLoading(false);
        switch (code) {
            // Code 12 moves on to the verification screen and clears the agreement on the current
            // page fragment.
            case 12:
                goToVerificationCode();
                setFragmentAgree(false);
                break;
            case 13:
                // Code 13 is a failure. Its error text shows here and on the current page only
                // when registerType is 0.
                if (registerType == 0) {
                    showErrorMessage(result.getError(), true);
                    setFragmentError(result.getError(), true);
                }
                // IS_EXISTS offers to switch to login unless registerMode is 5. The two format
                // errors are only logged.
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i("RegisterActivity", "user exists！");
                    if (registerMode != 5) {
                        showLoginDialog();
                    }
                } else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i("RegisterActivity", "email format error！");

                } else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i("RegisterActivity", "mobile format error！");
                }
                break;
        }
    }

    private void setFragmentError(String error, boolean focus) {
        // pagerAdapter.currentFragment is the page last made primary; with no adapter or no page,
        // nothing happens.
        if (pagerAdapter != null) {
            RegisterFragment fragment = (RegisterFragment) pagerAdapter.currentFragment;
            if (fragment != null) {
                fragment.showErrorMessage(error, focus);
            }
        }
    }


    private void setFragmentAgree(boolean isAgree) {
        // Same lookup as setFragmentError, but it sets the page's agreement state instead.
        if (pagerAdapter != null) {
            RegisterFragment fragment = (RegisterFragment) pagerAdapter.currentFragment;
            if (fragment != null) {
                fragment.setAgree(isAgree);
            }
        }
    }


    public void showErrorMessage(String message, boolean focus) {
        errorMsgView.setText(message);
        // With focus true the account input takes focus through InputViewUtils, as after a failed
        // register.
        if (focus) {
            InputViewUtils.focus(accountEdit);
        }
    }

    @Override
    public void showRegion(Region.Server region) {

        // The region is cached as JSON under "selectServer", and its server code becomes
        // regionCode for later register calls.
        CacheUtil.putString("selectServer", JSONObject.toJSONString(region));

        regionCode = region.getServer();
        // The label text is updated, but the view ends hidden and not clickable.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(region.getName());
        rightTextView.setVisibility(View.GONE);
        rightTextView.setClickable(false);
    }

    @Override
    public void showMessage(String mode) {
        // Social sign-in is not offered in experience mode. Mode "86" builds the mainland list;
        // any other mode builds the international one.
        if (!isExperience) {
            initSocialLogin("86".equals(mode));
        }
    }

    /**
     * Two-page email/phone adapter. It records the primary page so that setFragmentError and
     * setFragmentAgree can reach it.
     */
    public class RegisterPagerAdapter extends BaseFragmentPagerAdapter {

        RegisterActivity activity;
        public Fragment currentFragment;

        protected RegisterPagerAdapter() {
            super(null);
        }


        @Override
        public Fragment getItem(int position) {
            // Page 0 and any unknown position are email pages, and page 1 is the phone page. Each
            // page also gets the activity's current country code and name as arguments.
            Fragment fragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putInt("type", RegisterActivity.TYPE_EMAIL);
                    break;
                case 1:
                    bundle.putInt("type", RegisterActivity.TYPE_PHONE);
                    break;
                default:
                    bundle.putInt("type", RegisterActivity.TYPE_EMAIL);
                    break;

            }
            bundle.putString("initCountryCode", activity.countryCode);
            bundle.putString("initCountryName", activity.countryName);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return activity.getString(R.string.login_email);
                case 1:
                    return activity.getString(R.string.login_phone);
                default:
                    return activity.getString(R.string.login_email);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Recorded on every setPrimaryItem call, so currentFragment follows the page the pager
            // shows.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * 点击进行注册
     */
    public ClickProxy registerClickListener = new ClickProxy(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            L.i("RegisterActivity", "registerClistener click");
            // Loading starts at once, and showResult turns it off.
            registerButton.setLoading(true);
            //隐藏键盘
            KeyboardHelper.hide((Activity) context);

            clearErrorMessage();

            String account = getAccount();
            // Phone is checked before email, so input that passes both is sent as a phone
            // registration. Input that passes neither makes no presenter call.
            if (PhoneUtils.isPhoneNumber(account)) {//手机号
                presenter.registerByPhone(countryCode, account, regionCode, registerMode);
            } else if (ValidatorUtil.isEmail(account)) {//邮箱
                presenter.registerByEmail(countryCode, account, regionCode, registerMode);
            }
        }
    }, 1000L, new ClickProxy.IAgain() {
        // The 1000L interval and this callback are given to ClickProxy; onAgain here only logs.
        @Override
        public void onAgain() {
            L.i("RegisterActivity", "onAgain");
        }
    });

    /**
     * 显示登录弹窗
     */
    public void showLoginDialog() {
        // Confirming opens the login screen prefilled with the typed account and the current
        // country; cancel does nothing.
        FamilyDialogUtils.showConfirmCancelDialog(context, null, context.getString(R.string.login_error_gotologin), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {

                Intent intent = new Intent(RegisterActivity.this.context, LoginActivity.class);
                intent.putExtra("username", getAccount());
                intent.putExtra("logintype", "login");
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("countryName", countryName);

                ActivityNavigator.navigate((Activity) context, intent, 0, false);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    /**
     * 跳转验证码输入页面
     */
    public void goToVerificationCode() {

        // The parameters go into one HashMap, which is sent as a Serializable extra under "obj".
        Intent intent = new Intent(context, VerificationCodeInputActivity.class);

        Map<String, Object> params = new HashMap<>();

        params.put("countryCode", countryCode);
        params.put("select_region_code", regionCode);

        // isPhoneType follows accountType when it is phone-only or email-only. In mixed mode it is
        // decided from the typed text: a valid phone number gives true and an email gives false.
        if (accountType == TYPE_PHONE) {
            params.put("isPhoneType", true);
        } else if (accountType == TYPE_EMAIL) {
            params.put("isPhoneType", false);
        } else if (PhoneUtils.isPhoneNumber(getAccount())) {
            params.put("isPhoneType", true);
        } else {
            params.put("isPhoneType", false);
        }

        params.put("username", getAccount());
        params.put("title", getString(R.string.ty_input_validate_code));
        params.put("mode", registerMode);

        intent.putExtra("obj", (Serializable) params);

        ActivityNavigator.navigate((Activity) context, intent, 0, false);
    }

    SocialLoginAdapter.OnItemClickListener socialItemClickListener = new SocialLoginAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SocialItemBean socialItemBean, int pos) {
            L.i("RegisterActivity", socialItemBean.toString());
            // The Google tag routes to "google_social" and every other tag to "social", with the
            // tag itself as platform_key.
            String tag = socialItemBean.getTag();
            String tsg = TextUtils.equals(tag, "social_google") ? "google_social" : "social";
            CameraPlaybackRequest postcard = ActivityRouter.build(context, tsg)
                    .putString("platform_key", tag);
            /*
             * appKey 和 appSecret
             */
            Bundle bundle = new Bundle();
            // platformArray and platformKeyArray are parallel: the string at index i is stored
            // under the key at the same index, so both must keep the same length and order.
            int[] platformArray = new int[]{
                    R.string.wxAppKey,
                    R.string.qqAppKey,
                    R.string.twAppKey,
                    R.string.twAppSecret,
                    R.string.instagram_client_id,
                    R.string.instagram_client_secret,
                    R.string.instagram_redirect_uri
            };

            String[] platformKeyArray = new String[]{
                    "wx_app_id",
                    "qq_app_id",
                    "twitter_key",
                    "twitter_secret",
                    "instagram_id",
                    "instagram_secret",
                    "instagram_uri"
            };

            for (int i = 0; i < platformArray.length; i++) {
                int platform = platformArray[i];
                bundle.putString(platformKeyArray[i], context.getString(platform));
            }
            // 请求码 11 在 onActivityResult 中处理
            postcard.setRequestCode(11);
            // The route carries request code 11, so onActivityResult sends its result to
            // LoginResultHandler.
            postcard.putExtras(bundle);

            // Twitter and Facebook log in through their own login objects with the country code,
            // and do nothing when those objects are null. Every other tag opens the routed screen.
            if ("social_twitter".equals(tag)) {
                if (twitterLogin != null) {
                    twitterLogin.login((Activity) context, countryCode);
                }
            } else if ("social_facebook".equals(tag)) {
                if (facebookLogin != null) {
                    facebookLogin.login((Activity) context, countryCode);
                }
            } else {
                ActivityRouter.navigate(postcard);
            }

        }
    };


    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Does the same as the right toolbar text in onClick: opens the data-area screen with
            // country and region code. Returning true marks the menu item as handled.
            Intent intent = new Intent(context, DataAreaSelectActivity.class);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("select_region_code", regionCode);
            ActivityNavigator.navigateForResult(RegisterActivity.this, intent, 2, 0, false);

            return true;
        }
    };

    public void clearErrorMessage() {
        errorMsgView.setText("");
    }

    private void initSocialLogin(boolean isMainLandRegion) {
        ArrayList<SocialItemBean> socialItemBeanList = new ArrayList<>();
        String buildRegionKey = "region";
        String region;
        try {
            // The build region is read from the app's manifest meta-data under "region". If the
            // package cannot be found, "international" is used.
            region = AppContextHolder.getAppContext().getPackageManager().
                    getApplicationInfo(AppContextHolder.getAppContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(buildRegionKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            region = "international";
        }

        // In mainland mode, QQ and WeChat are added only when their app key strings are non-empty
        // and the build region is not "international".
        if (isMainLandRegion) {//仅配置了微信和QQ时，直接显示图标
            boolean qqEnable = isConfigured(R.string.qqAppKey);
            boolean weChatEnable = isConfigured(R.string.wxAppKey);
            if (!"international".equals(region)) {
                if (qqEnable) {
                    //qq登录
                    SocialItemBean socialItemBean = new SocialItemBean();
                    socialItemBean.setInfo(context.getString(R.string.ty_login_qq));
                    socialItemBean.setIcon(R.drawable.login_qq_style2);
                    socialItemBean.setKey(context.getString(R.string.qqAppKey));
                    socialItemBean.setSecret(context.getString(R.string.qqAppSecret));
                    socialItemBean.setTag("social_qq");
                    socialItemBean.setContentDes(context.getString(R.string.auto_test_login_QQ));
                    socialItemBeanList.add(socialItemBean);
                }
                if (weChatEnable) {
                    //微信登录
                    SocialItemBean socialItemBean = new SocialItemBean();
                    socialItemBean.setInfo(context.getString(R.string.ty_login_wechat));
                    socialItemBean.setIcon(R.drawable.login_wechat_style2);
                    socialItemBean.setKey(context.getString(R.string.wxAppKey));
                    socialItemBean.setSecret(context.getString(R.string.wxAppSecret));
                    socialItemBean.setTag("social_wechat");
                    socialItemBean.setContentDes(context.getString(R.string.auto_test_login_weixin));
                    socialItemBeanList.add(socialItemBean);
                }
            }
        } else {
            // Otherwise Twitter and Facebook appear when their login objects exist and checkLogin
            // returns true, and Google appears when the presenter enables it.
            if (twitterLogin != null) {
                boolean twitterEnable = twitterLogin.checkLogin((Activity) context);
                if (twitterEnable) {
                    //推特登录
                    SocialItemBean socialItemBean = new SocialItemBean();
                    socialItemBean.setInfo(context.getString(R.string.ty_login_tw));
                    socialItemBean.setIcon(R.drawable.login_twitter_style2);
                    socialItemBean.setKey(context.getString(R.string.twAppKey));
                    socialItemBean.setSecret(context.getString(R.string.twAppSecret));
                    socialItemBean.setTag("social_twitter");
                    socialItemBean.setContentDes(context.getString(R.string.auto_test_login_twitter));
                    socialItemBeanList.add(socialItemBean);
                }
            }

            if (facebookLogin != null) {
                boolean facebookEnable = facebookLogin.checkLogin((Activity) context);

                if (facebookEnable) {//facebook登录
                    //facebook登录
                    SocialItemBean socialItemBean = new SocialItemBean();
                    socialItemBean.setInfo(context.getString(R.string.ty_login_fb));
                    socialItemBean.setIcon(R.drawable.login_facebook_style2);
                    socialItemBean.setKey(context.getString(R.string.fbAppKey));
                    socialItemBean.setSecret(context.getString(R.string.fbAppSecret));
                    socialItemBean.setTag("social_facebook");
                    socialItemBean.setContentDes(context.getString(R.string.auto_test_login_facebook));
                    socialItemBeanList.add(socialItemBean);
                }
            }
            //谷歌登录
            if (presenter.isGoogleLoginEnabled()) {
                SocialItemBean socialItemBean = new SocialItemBean();
                socialItemBean.setIcon(R.drawable.login_google_style2);
                socialItemBean.setKey(context.getString(R.string.googleAppKey));
                socialItemBean.setSecret(context.getString(R.string.googleAppSecret));
                socialItemBean.setTag("social_google");
                socialItemBeanList.add(socialItemBean);
            }
        }
        // The grid has one column per item, so all icons sit in one row; three items give a
        // three-column grid. With no items the grid is not set up and the whole social block is
        // hidden.
        int spanCount = socialItemBeanList.size();
        if (spanCount != 0) {
            socialContainer.setVisibility(View.VISIBLE);
            GridLayoutManager mgr = new GridLayoutManager(context, spanCount);
            socialRecyclerView.setLayoutManager(mgr);
        } else {
            socialContainer.setVisibility(View.GONE);
        }
        socialAdapter = new SocialLoginAdapter(context, socialItemBeanList);
        socialAdapter.setOnItemClickListener(socialItemClickListener);
        // Old decorations are removed first, so repeated calls from showMessage do not stack
        // spacing.
        while (socialRecyclerView.getItemDecorationCount() > 0) {
            socialRecyclerView.removeItemDecorationAt(0);
        }
        socialRecyclerView.addItemDecoration(new ItemSpacingDecoration(spanCount, 100, false));
        socialRecyclerView.setAdapter(socialAdapter);
    }

    /**
     * A platform counts as configured when its string resource is non-empty.
     */
    private boolean isConfigured(int res) {
        String string = context.getString(res);
        return !TextUtils.isEmpty(string);
    }

    @Override
    public boolean isAgreementChecked() {
        // Reports the experience flag as the agreement state through the view interface.
        return isExperience;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public boolean needLogin() {
        // The screen is opened without requiring a logged-in user.
        return false;
    }

    @Override
    public String getPageName() {
        // Page name reported through the base activity.
        return "RegisterActivity";
    }
}
