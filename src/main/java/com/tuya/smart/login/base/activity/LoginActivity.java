/*
 * Runs a username-and-password sign-in screen and reports to LoginPresenter through the ILoginView
 * callbacks. The two text watchers enable the login button only when the trimmed username passes
 * the email or phone check and the trimmed password is non-empty. A click on the button hands the
 * credentials to the presenter, and the presenter's callbacks update the country label, the error
 * line, loading state and the social sign-in grid built in setupSocialLogins. onCreate must look
 * up the views before the agreement text, presenter and intent extras are set up, because each of
 * those writes into views. The country name and code live in fields shared by the agreement links,
 * the account-input launches, the MFA request and social sign-in.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.adapter.SocialLoginAdapter;
import com.tuya.smart.login.base.bean.SocialItemBean;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountInputConfig;
import unnamed.ActivityNavigator;
import unnamed.ActivityRouter;
import unnamed.AgreementSpanBuilder;
import unnamed.AppContextHolder;
import unnamed.BaseToolbarActivity;
import unnamed.CameraPlaybackRequest;
import unnamed.ConfigManager;
import unnamed.HomepageUtils;
import unnamed.ItemSpacingDecoration;
import unnamed.KeyboardHelper;
import unnamed.LoginPresenter;
import unnamed.LoginResultHandler;
import unnamed.PhoneUtils;
import unnamed.R;
import unnamed.SocialLoginFactory;
import unnamed.ThemeManager;
import unnamed.ViewShakeUtils;

/**
 * Login Activity
 */
public class LoginActivity extends BaseToolbarActivity implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, ILoginView {

    /**
     * Set to this activity in onCreate. Other code casts it to Activity for the keyboard,
     * navigation and social helpers, so it must stay an Activity.
     */
    private Context context;
    /**
     * Filled only by showAccountInfo. Until that runs they stay null and are passed on as null to
     * the presenter, the agreement links, the account-input screen and the social helpers.
     */
    private String countryCode;
    private String countryName;

    private TextView countryInfoView;
    private EditText usernameInput;
    private EditText passwordInput;
    private RelativeLayout countryCodeLayout;
    private ImageView usernameClearButton;
    private ImageView passwordClearButton;
    private ToggleButton passwordToggle;
    /**
     * hintView is shown while the password box is empty and hidden once it has text. The other two
     * start the account-input screen in different modes.
     */
    private TextView hintView, smsLoginView, forgetPasswordView;

    /**
     * Created in initPresenter once the views exist. openUserAgreement, openPrivacyPolicy and
     * onDestroy check it for null before use.
     */
    private LoginPresenter presenter;

    private RecyclerView socialList;
    private SocialLoginAdapter socialAdapter;
    private TextView errorMessageView;
    private LoadingButton loginButton;
    private TextView privacyView;
    private LinearLayout socialContainer;

    /**
     * Either helper may be null. setupSocialLogins and onItemClick both check for null first, and
     * a null helper keeps its item out of the grid.
     */
    ITuyaTwitterLogin twitterLogin = SocialLoginFactory.getTwitterLogin();
    ITuyaFacebookLogin facebookLogin = SocialLoginFactory.getFacebookLogin();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);
        context = this;

        // Order matters: initAgreementText writes into privacyView, and handleIntentExtras writes
        // into usernameInput and countryInfoView, so the views must be found first.
        initViews();
        initAgreementText();
        initPresenter();
        handleIntentExtras(context);
    }

    /**
     * Reads the optional extras "username", "countryCode" and "countryName". A missing or empty
     * value leaves its view unchanged.
     */
    private void handleIntentExtras(Context context) {
        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        String countryCode = intent.getStringExtra("countryCode");
        String countryName = intent.getStringExtra("countryName");

        L.d("LoginActivity", "username: " + username
                + "  countryCode: " + countryCode
                + "  countryName: " + countryName);

        // Pre-populate username if passed
        if (!TextUtils.isEmpty(username)) {
            // setText fires usernameWatcher, so the clear icon appears and the button state is
            // recomputed at once. The selection then puts the cursor after the last character.
            usernameInput.setText(username);
            usernameInput.requestFocus();
            usernameInput.setSelection(username.length());
        }

        // Show account info if all required fields are present
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            // Both values are required. With only one present, the label keeps its layout text and
            // the fields stay null. The empty string and false fill the two parameters that
            // showAccountInfo does not read.
            showAccountInfo(countryName, countryCode, "", false);
        }
    }

    /**
     * Looks up every view and wires the listeners. The clear icons and the visibility toggle start
     * hidden and the login button starts disabled; only the watchers and focus handler reveal or
     * enable them later.
     */
    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        countryInfoView = findViewById(R.id.tv_country_info);
        hintView = findViewById(R.id.tv_hint);
        usernameInput = findViewById(R.id.edt_username);
        // The watcher and focus listener are attached before any text is set, so text that comes
        // from the intent extras passes through them.
        usernameInput.addTextChangedListener(usernameWatcher);
        usernameInput.setOnFocusChangeListener(this);
        passwordInput = findViewById(R.id.edt_password);
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setOnFocusChangeListener(this);
        privacyView = findViewById(R.id.tv_privacy_agreement);
        countryCodeLayout = findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);
        usernameClearButton = findViewById(R.id.img_username_clear);
        setUsernameClearVisible(View.GONE);
        usernameClearButton.setOnClickListener(this);
        passwordClearButton = findViewById(R.id.img_password_clear);
        setPasswordClearVisible(View.GONE);
        passwordClearButton.setOnClickListener(this);
        passwordToggle = findViewById(R.id.tgl_password_hide);
        setPasswordToggleVisible(View.GONE);
        passwordToggle.setOnCheckedChangeListener(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(false);
        // Fake bold thickens the label through its Paint instead of changing the typeface.
        loginButton.getTextView().getPaint().setFakeBoldText(true);

        smsLoginView = findViewById(R.id.tv_sms_login);
        smsLoginView.setOnClickListener(this);
        forgetPasswordView = findViewById(R.id.tv_forget_password);
        forgetPasswordView.setOnClickListener(this);

        errorMessageView = findViewById(R.id.tv_error_msg);
        socialList = findViewById(R.id.rcy_socials);

        // Only the password box handles the IME action. Go just hides the keyboard and does not
        // start a login.
        passwordInput.setOnEditorActionListener(editorActionListener);
        socialContainer = findViewById(R.id.ll_sns);
    }

    private void setPasswordClearVisible(int visiable) {
        passwordClearButton.setVisibility(visiable);
    }

    private void setUsernameClearVisible(int visiable) {
        usernameClearButton.setVisibility(visiable);
    }


    private void setPasswordToggleVisible(int visiable) {
        passwordToggle.setVisibility(visiable);
    }

    private void initPresenter() {
        presenter = new LoginPresenter(context, this);
    }

    @Override
    public void showAccountInfo(String countryName, String countryCode, String country, boolean flag) {
        countryInfoView.setText(countryName);
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    public void showLoginError(int code, Result result) {
        // Only code 16 is handled. Any other code leaves the screen as it is, including the error
        // line.
        if (code == 16) {
            String errorCode = result.getErrorCode();
            // This error code shows no message. Instead the presenter is asked to send a code,
            // using the stored country code, the trimmed username and password, and an empty
            // string as the last argument.
            if ("MFA_NEED_SEND_CODE".equals(errorCode)) {
                //Login multi-factor authentication scenario, need to send code
                presenter.sendMfaCode(countryCode, getUsername(), getPassword(), "");
            } else {
                errorMessageView.setText(result.error);
                // The shake points at the field to fix. The two account-format codes shake the
                // username; every other code, null included since equals is called on the literal,
                // shakes the password.
                if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                    ViewShakeUtils.shake(usernameInput);
                } else {
                    ViewShakeUtils.shake(passwordInput);
                }
            }
        }
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // The string is compared with "86", and the result chooses which group of social options
        // is built. Any other value, null included, selects the international group.
        setupSocialLogins("86".equals(errorMsg));
    }

    /**
     * Configure and display social login options based on the app's region
     * and whether the selected country code is "86".
     *
     * @param isChina Whether the selected country code is "86"
     */
    private void setupSocialLogins(boolean isChina) {
        ArrayList<SocialItemBean> loginList = new ArrayList<>();
        // Used when the metadata lookup throws. Otherwise the manifest "region" value replaces it;
        // if that key is absent, Bundle.getString yields null, which the branch below treats as
        // not "international".
        String region = "international";

        try {
            ApplicationInfo appInfo = AppContextHolder.getContext().getPackageManager().getApplicationInfo(
                    AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            region = appInfo.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // In the "86" branch nothing is added when region equals "international", so the list is
        // empty and the container gets hidden.
        if (isChina) {
            // Domestic login options (WeChat, QQ)
            boolean showQQ = isAppKeyConfigured(R.string.qqAppKey);
            // Each option appears only when its app-key string resource is non-empty.
            boolean showWeChat = isAppKeyConfigured(R.string.wxAppKey);

            if (!"international".equals(region)) {
                if (showQQ) {
                    // Each item carries a label, an icon, a key and secret from string resources,
                    // a content description, and the tag that onItemClick dispatches on.
                    SocialItemBean item = new SocialItemBean();
                    item.setInfo(context.getString(R.string.ty_login_qq));
                    item.setIcon(R.drawable.login_qq_style2);
                    item.setKey(context.getString(R.string.qqAppKey));
                    item.setSecret(context.getString(R.string.qqAppSecret));
                    item.setTag("social_qq");
                    item.setContentDes(context.getString(R.string.auto_test_login_QQ));
                    loginList.add(item);
                }

                if (showWeChat) {
                    SocialItemBean item = new SocialItemBean();
                    item.setInfo(context.getString(R.string.ty_login_wechat));
                    item.setIcon(R.drawable.login_wechat_style2);
                    item.setKey(context.getString(R.string.wxAppKey));
                    item.setSecret(context.getString(R.string.wxAppSecret));
                    item.setTag("social_wechat");
                    item.setContentDes(context.getString(R.string.auto_test_login_weixin));
                    loginList.add(item);
                }
            }

        } else {
            // International login options (Twitter, Facebook, Google)
            if (twitterLogin != null && twitterLogin.checkLogin((Activity) context)) {
                // Added only when the helper exists and its checkLogin on this activity returns
                // true.
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_tw));
                item.setIcon(R.drawable.login_twitter_style2);
                item.setKey(context.getString(R.string.twAppKey));
                item.setSecret(context.getString(R.string.twAppSecret));
                item.setTag("social_twitter");
                item.setContentDes(context.getString(R.string.auto_test_login_twitter));
                loginList.add(item);
            }

            if (facebookLogin != null && facebookLogin.checkLogin((Activity) context)) {
                SocialItemBean item = new SocialItemBean();
                item.setInfo(context.getString(R.string.ty_login_fb));
                item.setIcon(R.drawable.login_facebook_style2);
                item.setKey(context.getString(R.string.fbAppKey));
                item.setSecret(context.getString(R.string.fbAppSecret));
                item.setTag("social_facebook");
                item.setContentDes(context.getString(R.string.auto_test_login_facebook));
                loginList.add(item);
            }

            if (isGoogleLoginConfigured()) {
                // Unlike the other items, this one gets no label or content description, only an
                // icon, key, secret and tag.
                SocialItemBean item = new SocialItemBean();
                item.setIcon(R.drawable.login_google_style2);
                item.setKey(context.getString(R.string.googleAppKey));
                item.setSecret(context.getString(R.string.googleAppSecret));
                item.setTag("social_google");
                loginList.add(item);
            }
        }

        int itemCount = loginList.size();
        if (itemCount != 0) {
            socialContainer.setVisibility(View.VISIBLE);
            // One column per item keeps all options in a single row; for example, two items give a
            // two-column grid.
            socialList.setLayoutManager(new GridLayoutManager(context, itemCount));
        } else {
            // On an empty list the container is hidden and the previous layout manager is left in
            // place.
            socialContainer.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, even for an empty list, so a repeated call
        // replaces what the last one showed.
        socialAdapter = new SocialLoginAdapter(context, loginList);
        socialAdapter.setOnItemClickListener(socialItemClickListener);
        // Old decorations are removed first. Without this, each call would stack another spacing
        // decoration and the gaps would keep growing.
        while (socialList.getItemDecorationCount() > 0) {
            socialList.removeItemDecorationAt(0);
        }
        socialList.addItemDecoration(new ItemSpacingDecoration(itemCount, 100, false));
        socialList.setAdapter(socialAdapter);
    }

    /**
     * Check if Google login configuration is complete
     */
    private boolean isGoogleLoginConfigured() {
        // Both key and secret must come back non-empty. ConfigManager is queried by name, with the
        // matching string resource passed as the default argument.
        return !TextUtils.isEmpty(ConfigManager.getString("googleAppKey", context.getString(R.string.googleAppKey))) &&
                !TextUtils.isEmpty(ConfigManager.getString("googleAppSecret", context.getString(R.string.googleAppSecret)));
    }

    /**
     * Check if an app key string resource is configured (not empty)
     */
    private boolean isAppKeyConfigured(int stringResId) {
        // An empty resource string turns that option off.
        return !TextUtils.isEmpty(context.getString(stringResId));
    }

    public String getUsername() {
        // Returns trimmed text, or "" if the view is not set. Every validity check and presenter
        // call reads this form, so surrounding spaces never reach them.
        return usernameInput != null ? usernameInput.getText().toString().trim() : "";
    }

    public String getPassword() {
        // Also trimmed. A password of only spaces reads as empty, which keeps the button disabled,
        // and edge spaces are dropped before login.
        return passwordInput != null ? passwordInput.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracker before dispatching on the view id.
        ViewTrackerAgent.onClick(v);

        int id = v.getId();
        if (id == R.id.rl_country_code) {

            presenter.showCountryList();

        } else if (id == R.id.img_username_clear) {

            clearErrorMessage();
            usernameInput.setText("");
            // The watcher only ever shows this icon and never hides it, so it is hidden here by
            // hand.
            setUsernameClearVisible(View.GONE);
            // setText("") already ran the watcher, which disabled the button because the username
            // is now empty; this repeats that.
            loginButton.setEnabled(false);

        } else if (id == R.id.img_password_clear) {

            clearErrorMessage();
            passwordInput.setText("");
            setPasswordClearVisible(View.GONE);
            // Both the clear icon and the visibility toggle are hidden here, because the password
            // watcher only ever shows them.
            passwordToggle.setVisibility(View.GONE);
            loginButton.setEnabled(false);

        } else if (id == R.id.btn_login) {
            KeyboardHelper.hide((Activity)context);
            clearErrorMessage();
            String username = getUsername();
            // A username that PhoneUtils accepts as a phone number is sent with 0. Anything else,
            // which the enable rule limits to emails, is sent with 1.
            if (PhoneUtils.isPhoneNumber(username)) {
                presenter.login(username, getPassword(), 0);
            } else {
                presenter.login(username, getPassword(), 1);
            }

        } else if (id == R.id.tv_forget_password) {

            // Both account-input launches put a Serializable map under "obj" holding the title,
            // current username, mode and country pair. Forgot-password uses mode 3.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("title", context.getString(R.string.ty_login_forget_keyword));
            paramsMap.put("username", getUsername());
            paramsMap.put("mode", 3);
            paramsMap.put("countryName", countryName);
            paramsMap.put("countryCode", countryCode);
            Intent intent = new Intent(context, AccountInputActivity.class);
            // This static field is set only on this path. The SMS path leaves whatever value an
            // earlier call stored.
            AccountInputConfig.mode = 1;
            intent.putExtra("obj", (Serializable) paramsMap);
            // Request code 0 returns through onActivityResult's last branch to the presenter.
            ActivityNavigator.startActivityForResult((Activity) context, intent, 0, false);

        } else if (id == R.id.tv_sms_login) {

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("title", context.getString(R.string.ty_login_sms));
            paramsMap.put("username", getUsername());
            paramsMap.put("mode", 2);
            paramsMap.put("countryName", countryName);
            paramsMap.put("countryCode", countryCode);
            Intent intent = new Intent(context, AccountInputActivity.class);
            intent.putExtra("obj", (Serializable) paramsMap);
            ActivityNavigator.startActivityForResult((Activity) context, intent, 0, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);

        int id = buttonView.getId();
        if (id == R.id.tgl_password_hide) {

            // Checked shows the characters in plain text; unchecked masks them again.
            if (isChecked) {
                passwordInput.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
            }
            passwordInput.requestFocus();
            // The cursor goes back to the end of the text, trailing spaces included.
            passwordInput.setSelection(passwordInput.getText().length());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11 is the code set on routed social requests in onItemClick, and only a RESULT_OK for it
        // finishes login through LoginResultHandler. 1001 calls showRegisterPage, which only stops
        // the button spinner. All other codes, including 0 from the account-input launches, go to
        // the presenter.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                LoginResultHandler.handle(context);
            }
        } else if (requestCode == 1001) {
            showRegisterPage();
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean isUsernameValid() {
        // True when the trimmed username passes either the email check or the phone check.
        return ValidatorUtil.isEmail(getUsername()) || PhoneUtils.isPhoneNumber(getUsername());
    }

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes Go. Other actions return false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                KeyboardHelper.hide((Activity) context);
                return true;
            }
            return false;
        }
    };

    SocialLoginAdapter.OnItemClickListener socialItemClickListener = new SocialLoginAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(SocialItemBean item, int pos) {
            L.i("LoginActivity", item.toString());

            // Only the "social_google" tag routes to the "google_social" group; every other tag
            // uses "social".
            String tag = item.getTag();
            String group = "social";
            if (TextUtils.equals(tag, "social_google")) {
                group = "google_social";
            }

            // The request is built for every tag, but it is routed only for tags other than the
            // two that have helper objects.
            CameraPlaybackRequest request = ActivityRouter.create(context, group).addParam("platform_key", tag);

            Bundle extras = new Bundle();
            // The two arrays are parallel: resource id i is read and stored under key i, so both
            // must keep the same length and order.
            int[] keysInt = new int[]{R.string.wxAppKey, R.string.qqAppKey, R.string.twAppKey, R.string.twAppSecret, R.string.instagram_client_id, R.string.instagram_client_secret, R.string.instagram_redirect_uri};
            String[] keysStr = new String[]{"wx_app_id", "qq_app_id", "twitter_key", "twitter_secret", "instagram_id", "instagram_secret", "instagram_uri"};
            for (int i = 0; i < keysInt.length; i++) {
                extras.putString(keysStr[i], context.getString(keysInt[i]));
            }
            // Code 11 brings the result back to onActivityResult, where RESULT_OK hands off to
            // LoginResultHandler.
            request.setRequestCode(11);
            request.setExtras(extras);

            // These two tags log in through their helpers directly with the stored country code.
            // If the helper is null, the tap does nothing.
            if ("social_twitter".equals(tag)) {
                if (twitterLogin != null) {
                    twitterLogin.login((Activity) context, countryCode);
                }
            } else if ("social_facebook".equals(tag)) {
                if (facebookLogin != null) {
                    facebookLogin.login((Activity) context, countryCode);
                }
            } else {
                ActivityRouter.route(request);
            }

        }
    };

    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit wipes the error line first.
            clearErrorMessage();
            if (!TextUtils.isEmpty(s)) {
                setUsernameClearVisible(View.VISIBLE);
            }
            // Both watchers apply the same rule, so an edit to either field re-checks it. For
            // example, a username that passes the check with a password of " " stays disabled,
            // because the trimmed password is empty.
            if (isUsernameValid() && !TextUtils.isEmpty(getPassword())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearErrorMessage();
            if (!TextUtils.isEmpty(s)) {
                // The test uses the raw text, so a password of only spaces still shows the icons
                // even though getPassword treats it as empty.
                setPasswordClearVisible(View.VISIBLE);
                setPasswordToggleVisible(View.VISIBLE);
            }
            if (s.length() == 0) {
                // The hint follows emptiness in both directions, unlike the icons, which this
                // watcher never hides.
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
            if (isUsernameValid() && !TextUtils.isEmpty(getPassword())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus because hasFocus is not checked. Each field's
        // event hides the other field's clear icon and shows its own when its trimmed text is
        // non-empty.
        int id = v.getId();
        if (id == R.id.edt_username) {
            setPasswordClearVisible(View.GONE);
            if (!TextUtils.isEmpty(getUsername())) {
                setUsernameClearVisible(View.VISIBLE);
            }

        } else if (id == R.id.edt_password) {
            setUsernameClearVisible(View.GONE);
            if (!TextUtils.isEmpty(getPassword())) {
                setPasswordClearVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Initialize clickable service agreement and privacy text
     */
    void initAgreementText() {
        // 1. Build base text content
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The trailing space keeps the tip apart from the first link.
        String tip = context.getString(R.string.ty_private_did_agree_tip) + " ";
        String serviceAgreement = context.getString(R.string.service_agreement);
        String privacy = context.getString(R.string.privacy);

        // Combine all text parts
        builder.append(tip + serviceAgreement + privacy);

        // 2. Apply styled spans using AgreementSpanBuilder
        AgreementSpanBuilder agreementBuilder = new AgreementSpanBuilder();

        // Add tip text segment (normal style)
        int tipColor = ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n3);
        // Segments are appended in display order: tip, service link, separator, privacy link, all
        // at size 13. The tip and separator share one theme color and the links share another.
        agreementBuilder.appendText(tip, 13, tipColor);

        // Add service agreement link segment
        int linkColor = ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n1);
        agreementBuilder.appendLink(serviceAgreement, 13, linkColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // countryCode is read when the link is tapped, so the link uses whatever
                // showAccountInfo stored last, not the value at setup.
                openUserAgreement(countryCode);
            }
        });

        // Add separator text (" and " with normal color)
        String separator = " " + context.getString(R.string.login_and) + " ";
        agreementBuilder.appendText(separator, 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n3));

        // Add privacy policy link segment
        agreementBuilder.appendLink(privacy, 13, ThemeManager.ThemeColors.getColor(this, R.color.ty_theme_color_b6_n1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Same late read of countryCode as the service link.
                openPrivacyPolicy(countryCode);
            }
        });

        // 3. Apply the built text to the agreement view
        agreementBuilder.applyTo(privacyView);
    }

    private void openUserAgreement(String countryCode) {
        // A tap is dropped while the presenter is null.
        if (presenter != null) {
            presenter.openUserAgreement(countryCode);
        }
    }

    private void openPrivacyPolicy(String countryCode) {
        if (presenter != null) {
            presenter.openPrivacyPolicy(countryCode);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Hides both the base activity's loading UI and the HomepageUtils one; showLoading starts
        // both, passing the context.
        HomepageUtils.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        HomepageUtils.showLoading(context);
    }

    @Override
    public void showForgotPassword() {
        // Only starts the login button's spinner. showRegisterPage stops it, and onActivityResult
        // calls that for code 1001.
        loginButton.setLoading(true);
    }

    @Override
    public void showRegisterPage() {
        loginButton.setLoading(false);
    }

    void clearErrorMessage() {
        // Called on clicks and from both watchers, so any edit or button action clears the error
        // line.
        errorMessageView.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, only if it was ever created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "LoginActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
