/*
 * Runs the screen where the user types a verification code sent to a phone number or an email
 * address, then sends it to the presenter to be checked. loadParams fills the account fields from
 * the "obj" map in the intent, or from the signed-in user when there is none. This must happen
 * before initViews, which shows the title, and before the countdown, which shows the send target.
 * A single counter, countdownSeconds, is shared by the ticking task, the resend listener and
 * showResult. It drives the "resend" text and blocks resending while a countdown runs. Presenter
 * replies arrive through showResult, which shows errors, restarts the countdown or moves on to
 * password entry by passing the same params map forward.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.VerificationCodeView;
import com.tuya.smart.login.base.view.IVertificationInputView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountUtils;
import unnamed.BaseToolbarActionActivity;
import unnamed.ActivityNavigator;
import unnamed.HomepageUtils;
import unnamed.InputViewUtils;
import unnamed.LoginAnalytics;
import unnamed.LoginConfig;
import unnamed.PreferenceUtils;
import unnamed.R;
import unnamed.VerificationCodePresenter;

public class VerificationCodeInputActivity extends BaseToolbarActionActivity implements View.OnClickListener, IVertificationInputView {
    private static String TAG = "VerificationCodeInputActivity";
    private final int fixedMode = 2;
    private Context context;
    private TextView tvError;
    private TextView tvTitle;
    private VerificationCodeView verificationCodeView;
    private String countryCode;
    private String username;
    String verificationCode;

    private TextView resendCodeBtn;
    private TextView notReceiveBtn;
    private ScheduledThreadPoolExecutor countdownExecutor;
    /**
     * A raw map that is filled by loadParams, extended by inputComplete and gotoPasswordInput, and
     * passed on serialized under "obj".
     */
    Map params = new HashMap();
    boolean isPhoneType;
    private int mode = -1;
    private String title;
    private String regionCode;

    private String sendHint;
    private String sendTarget;

    private VerificationCodePresenter presenter;

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Resending is allowed only when the counter reads 0, after the last tick, or 60,
            // after a reset or before the first tick. Any value from 1 to 59 means a countdown is
            // running.
            if(countdownSeconds < 60 && countdownSeconds > 0){
                L.i(TAG, "click return");
                return;
            }
            clearError();
            // Uses the phone or email path chosen in loadParams. A successful send is expected to
            // come back through showResult, which restarts the countdown.
            if(isPhoneType)
                presenter.sendPhoneCode(countryCode, username, mode);
            else
                presenter.sendEmailCode(countryCode, username, mode);
        }
    };

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.login_activity_verification_code_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        loadParams();
        initViews();
        initPresenter();
        // Starts the first countdown immediately, on the assumption that a code was already sent
        // before this screen opened.
        showCountdown();
    }

    private void initPresenter(){
        presenter = new VerificationCodePresenter(this, this);
    }

    private void initViews(){
        verificationCodeView = (VerificationCodeView) findViewById(R.id.verification_code);
        verificationCodeView.setPwdMode(false);
        verificationCodeView.setInputCompleteListener(inputCompleteListener);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvError = (TextView) findViewById(R.id.tv_error_msg);
        resendCodeBtn = (TextView) findViewById(R.id.tv_info_resend);
        notReceiveBtn = (TextView) findViewById(R.id.tv_not_receive);
        notReceiveBtn.setOnClickListener(this);
    }

    public void loadParams() {
        // Set on every entry. The "isFromPersonalChangeUser" branch below may turn it back off.
        LoginConfig.verifying = true;
        params = (Map) getIntent().getSerializableExtra("obj");
        // With no "obj" extra, the account comes from the currently signed-in user and mode is
        // fixed at 3.
        if (params == null){
            params = new HashMap();
            mode = 3;
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null) {
                countryCode = user.getPhoneCode();
                L.d(TAG, "getPhoneCode:" + user.getPhoneCode());
            }
            // An email address wins when the user has one. Otherwise the mobile number is used and
            // isPhoneType becomes true, even when user is null.
            if (user != null && !TextUtils.isEmpty(user.getEmail()) && user.getEmail().length() > 0) {
                try {
                    username = user.getEmail();
                } catch (Exception e) {
                    username = user.getEmail();
                    LoginAnalytics.logMessage(context, "username:" + username);
                    LoginAnalytics.logException(context, e);
                    e.printStackTrace();
                }
                isPhoneType = false;
            } else {
                if (user != null) {
                    // Takes the number after the prefix-dash, or the whole mobile if it has none.
                    // For "1-5550100", username becomes "5550100".
                    String mobile = user.getMobile();
                    username = (mobile != null && mobile.contains("-")) ? mobile.split("-")[1] : mobile;
                }
                isPhoneType = true;
            }
            title = context.getResources().getString(R.string.ty_input_validate_code);
            L.d(TAG, "countryCode :" + countryCode + " username" + username + " isPhoneType:" + isPhoneType + "   title:" + title + "  mode:" + mode);
            params.put("mode", mode);
            params.put("countryCode", countryCode);
            params.put("isPhoneType", isPhoneType);
            params.put("username", username);
            if (user != null) {
                // Read only when a user exists. Otherwise regionCode stays null and
                // "select_region_code" is never put.
                regionCode = user.getDomain().getRegionCode();
                params.put("select_region_code",regionCode);
            }
        } else {
            countryCode = (String) params.get("countryCode");
            // The "isPhoneType" and "mode" entries are unboxed from the map, so each must be
            // present. A missing entry throws NullPointerException.
            isPhoneType = (boolean) params.get("isPhoneType");
            username = (String) params.get("username");
            title = (String) params.get("title");
            mode = (int) params.get("mode");

            if (params.get("isFromPersonal") != null) {
                boolean isPersonal = (boolean) params.get("isFromPersonal");
                if(isPersonal){
                    LoginConfig.entryType = 0;
                }
            }
            if (params.get("isFromPersonalChangeUser") != null) {
                boolean isPersonalChangeUser = (boolean) params.get("isFromPersonalChangeUser");
                if(isPersonalChangeUser){
                    LoginConfig.entryType = 0;
                    LoginConfig.verifying = false;
                }
            }
            regionCode = (String)params.get("select_region_code");
        }
        // Builds the target shown in the countdown text. For example, countryCode "44" and
        // username "7700900123" give "44-7700900123", while an email address is shown as it is.
        if (isPhoneType){
            sendHint = getString(R.string.code_has_send_to_phone);
            sendTarget = countryCode + "-" + username;
        }else {
            sendHint = getString(R.string.code_has_send_to_email);
            sendTarget = username;
        }
        L.i(TAG, params.toString());
    }

    public void gotoPasswordInput() {
        Intent intent = new Intent(context, PasswordInputActivity.class);
        // The code that was typed, the new title and the region are added to the same map, which
        // goes out under "obj", the key this screen reads its own input from.
        params.put("vertificationcode", verificationCode);
        params.put("title", context.getString(R.string.ty_set_password));
        params.put("select_region_code", regionCode);
        intent.putExtra("obj", (Serializable) params);
        ActivityNavigator.startActivity((Activity) context, intent, 0, false);
    }

    public void showError(String information) {
        tvError.setText(information);
        // The input is cleared at once, and resetInput runs only when the one-second
        // CountDownTimer finishes.
        InputViewUtils.clearInput(verificationCodeView);
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                verificationCodeView.resetInput();
            }
        }.start();
    }

    public void clearError() {
        tvError.setText("");
    }

    @Override
    public void sendCode() {
    }

    @Override
    public void onSubmit() {
    }

    @Override
    public String getCode() {
        return verificationCodeView.getInputContent();
    }

    @Override
    public void showCountdown() {
        // Resetting to 60 also restarts a countdown that is still running. A new executor is
        // created only when the old one was shut down and set to null by the task.
        countdownSeconds = 60;
        if (countdownExecutor == null) {
            countdownExecutor = new ScheduledThreadPoolExecutor(2);
            // With no initial delay, the first tick runs right away and shows 59s. The 60th tick
            // brings the counter to 0, and the 61st tick ends the countdown.
            countdownExecutor.scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void showCountdown(int seconds) {

    }

    @Override
    public String getAccount() {
        return username;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public boolean isCodeValid() {
        // Returns the phone/email flag chosen in loadParams.
        return isPhoneType;
    }

    @Override
    public int getCodeType() {
        return mode;
    }

    @Override
    public void showResult(int type, Result result) {
        switch (type) {
            case 13:
                tvError.setText(result.getError());
                // Setting the counter to 0 makes the next tick end the countdown and show the
                // resend link in its clickable color.
                countdownSeconds = 0;
                break;
            case 18:
                gotoPasswordInput();
                break;
            case 12:
                // Restarts the counter. A new executor starts only if the previous countdown
                // finished, since the executor is set to null only then.
                showCountdown();
                break;
            case 17:
                L.i(TAG, "MSG_VERTIFY_CODE_ERROR");
                // Falls back to the generic verify-code error text when the result carries no
                // message.
                if (TextUtils.isEmpty(result.getError())) {
                    showError(getString(R.string.login_error_verify_code));
                } else {
                    showError(result.getError());
                }
                break;
            case 16:
                HomepageUtils.hideLoading();
                showError(result.error);
                break;
            case 15:
                HomepageUtils.hideLoading();
                if (isPhoneType) {
                    // Saves 0 for a phone account and 1 for an email account under "login_from".
                    PreferenceUtils.set("login_from",0);
                } else {
                    PreferenceUtils.set("login_from",1);
                }
                break;
        }
    }

    public void setCountdownText(TextView tvCodeResend, String text1, String text2, boolean isResendBtnClickable) {
        // A transparent highlight keeps LinkMovementMethod from painting a background when the
        // span is tapped.
        tvCodeResend.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString spStr = new SpannableString(text1 + text2);
        int start = text1.length();
        int end = (text1 + text2).length();
        // The span covers only text2, from text1.length() to the end.
        spStr.setSpan(new ResendClickSpan(resendClickListener, isResendBtnClickable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCodeResend.setText(spStr);
        // Without LinkMovementMethod the TextView does not deliver touches to a ClickableSpan.
        tvCodeResend.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        switch (v.getId()) {
            case R.id.tv_not_receive:
                String name;
                if (isPhoneType) {
                    name = "not_receive_message_url";
                } else {
                    name = "not_receive_email_url";
                }
                // Passes the key for the phone help page or the email help page, depending on the
                // account type.
                presenter.openHelpUrl(name);
                break;
        }
    }

    /**
     * The span is always clickable. The flag only changes its drawing, and the counter check in
     * resendClickListener decides whether a click resends.
     */
    class ResendClickSpan extends ClickableSpan {
        private boolean isResendBtnClickable = false;
        private final View.OnClickListener mListener;

        public ResendClickSpan(View.OnClickListener mListener, boolean isResendBtnClickable) {
            this.mListener = mListener;
            this.isResendBtnClickable = isResendBtnClickable;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            if (isResendBtnClickable) {
                ds.setColor(getResources().getColor(R.color.video_comment_like_number));
            }
        }

    }

    private int countdownSeconds = 60;

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if(countdownSeconds > 0){
                countdownSeconds --;
            } else {
                // Runs on the executor's thread. After shutdownNow and the null assignment, the
                // next showCountdown builds a new executor.
                countdownExecutor.shutdownNow();
                countdownExecutor = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(resendCodeBtn != null){
                            String hintText = sendHint + " " + sendTarget + "  ";
                            String resendText = context.getString(R.string.login_getcode_resend);
                            setCountdownText(resendCodeBtn, hintText, resendText , true);
                        }
                        // The reset to 60 is posted to the UI thread, so until it runs the counter
                        // stays at 0 and resend is already allowed.
                        countdownSeconds = 60;
                    }
                });
                return;
            }

            // Each decrement is followed by a UI update. The new value is read when the posted
            // runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(resendCodeBtn != null){
                        String hintText = sendHint + " " + sendTarget + "  ";
                        String resendText = context.getString(R.string.login_getcode_resend) + "(" + countdownSeconds + "s)";
                        setCountdownText(resendCodeBtn, hintText, resendText , false);
                    }
                }
            });
        }
    };


    VerificationCodeView.InputCompleteListener inputCompleteListener = new VerificationCodeView.InputCompleteListener() {

        @Override
        public void inputComplete() {
            verificationCode = verificationCodeView.getInputContent();
            clearError();
            // Acts only when the entered length equals the digit count the view expects. Shorter
            // content is ignored.
            if (verificationCode.length() == verificationCodeView.getEtNumber()) {
                L.e(TAG, "goto check veritification code mode:" + mode);
                // In mode 2 the email or phone choice comes from the format of username, not from
                // isPhoneType. Only this path shows the loading indicator, which cases 15 and 16
                // of showResult hide.
                if (mode == 2) {
                    if (AccountUtils.isEmail(username)) {
                        presenter.verifyEmailCode();
                    } else {
                        presenter.verifyPhoneCode(countryCode, username, verificationCode);
                    }
                    HomepageUtils.showLoading(context);
                } else {
                    if (isPhoneType) {
                        presenter.checkPhoneCode(countryCode, username, regionCode, verificationCode, mode);
                    } else {
                        presenter.checkEmailCode(countryCode, username, regionCode, verificationCode, mode);
                    }
                    // The title is stored ahead of time so that gotoPasswordInput, reached through
                    // showResult, forwards the password-screen title.
                    params.put("title", context.getString(R.string.ty_set_password));
                }
            }
        }

        @Override
        public void deleteContent() {
            L.i(TAG, "deleteContent");
            // Any edit clears the error text shown by showError or by case 13.
            clearError();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if(countdownExecutor != null){
            // shutdown stops further periodic runs of countdownTask, because the executor's
            // default policy drops periodic tasks on shutdown.
            countdownExecutor.shutdown();
        }
        // Hides a loading indicator that is still showing from the mode 2 verify path.
        HomepageUtils.hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
