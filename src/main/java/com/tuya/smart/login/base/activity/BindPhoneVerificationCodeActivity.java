/*
 * Collects a verification code for binding a phone or email, for a login check, or for changing
 * the account, and runs a one-minute resend countdown. onCreate reads the intent extras first,
 * because the views, the presenter requests and the countdown text all depend on userName, isPhone
 * and the flags. clearCode then starts a scheduler thread that runs countdownTask every second and
 * posts label updates to the UI thread. When the code view reports a full-length input, the
 * listener picks a presenter call from isFromChangeUser, isPhone, isLoginCheck and isLogin. The
 * presenter answers through showResult, which either shows an error or finishes the screen with
 * RESULT_OK.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.VerificationCodeView;
import com.tuya.smart.login.base.view.IVertificationInputView;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.LoginConfig;
import unnamed.VerificationCodePresenter;
import unnamed.ViewShakeUtils;
import unnamed.LoginResultHandler;
import unnamed.HomepageUtils;
import unnamed.BaseToolbarActionActivity;
import unnamed.ActivityNavigator;

public class BindPhoneVerificationCodeActivity extends BaseToolbarActionActivity implements View.OnClickListener, IVertificationInputView {

    private static String TAG = "BindPhoneVerificationCodeActivity";
    private VerificationCodeView verificationCodeView;
    private TextView resendView;
    private TextView errorMsgView;
    private String inputCode;
    private Context context;
    private VerificationCodePresenter presenter;
    private TextView notReceiveView;
    private String accountDisplay;
    private String sendHint;
    /**
     * True unless userName passes the email check in parseIntent. It picks phone or email requests
     * and the help link, and it is also what isCodeValid returns.
     */
    boolean isPhone;
    private String userName;
    private String password;
    private String countryCode;
    private Handler handler;
    /**
     * Both boxed flags are set in parseIntent from getBooleanExtra with a false default, so they
     * are non-null by the time the listeners unbox them.
     */
    private Boolean isLogin;
    private Boolean isLoginCheck;
    private final int retryLimit = 2;
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * When true, both code submission and resend go to the change-user presenter calls before any
     * phone or email branch is tried.
     */
    private boolean isFromChangeUser =  false;
    /**
     * Forwarded unchanged from the intent to sendChangeUserCode on resend.
     */
    private int mode = 0;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.login_activity_verification_code_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // parseIntent must run before initViews and clearCode, because the countdown label reads
        // sendHint and accountDisplay and isPhone steers every later request.
        parseIntent();
        initViews();
        initPresenter();
        // Starts the resend countdown as soon as the screen opens, so resend taps are ignored for
        // the first minute.
        clearCode();
        handler = new Handler();
    }

    private void initPresenter() {
        presenter = new VerificationCodePresenter(this, this);
    }

    private void initViews() {
        verificationCodeView = (VerificationCodeView) findViewById(R.id.verification_code);
        verificationCodeView.setPwdMode(false);
        verificationCodeView.setInputCompleteListener(inputCompleteListener);
        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);
        resendView = (TextView) findViewById(R.id.tv_info_resend);
        notReceiveView = (TextView) findViewById(R.id.tv_not_receive);
        notReceiveView.setOnClickListener(this);

    }

    @Override
    public void showCountdown(int count) {

    }

    @Override
    public void sendCode() {
    }

    @Override
    public void onSubmit() {

    }

    /**
     * Shows the message and shakes the code view, then wipes the entered digits one second later
     * through a timer whose single tick does nothing, so the wrong code stays visible briefly.
     */
    public void showError(String errorMsg) {
        errorMsgView.setText(errorMsg);
        ViewShakeUtils.shake(verificationCodeView);
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                verificationCodeView.clearInputContent();
            }
        }.start();
    }


    public void clearError() {
        errorMsgView.setText("");
    }


    @Override
    public int getCodeType() {
        return 4;
    }

    @Override
    public String getCode() {
        return inputCode;
    }

    /**
     * Seconds left before resend is allowed; 60 means idle or just reset. It is volatile because
     * the scheduler thread writes it while the UI thread and the resend listener read it.
     */
    private volatile int countdown = 60;

    private Runnable countdownTask =
            new Runnable() {
                @Override
                public void run() {
                    // With a zero start delay the first tick runs at once, so the label shows 59s
                    // immediately and reaches 0s 59 seconds later; the tick after that takes the
                    // else branch and resets.
                    if (countdown > 0) {
                        countdown--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resendView != null) {
                                    // The label is rebuilt on the UI thread on each tick, and the
                                    // resend part is drawn without the highlight colour while
                                    // counting.
                                    String text = sendHint + " " + accountDisplay + "  ";
                                    String resend = context.getString(R.string.login_getcode_resend) + "(" + countdown + "s)";
                                    setResendText(resendView, text, resend, false);
                                }
                            }
                        });
                    } else {
                        // Nulling the scheduler lets the next clearCode start a fresh one. The
                        // value is put back to 60 first, under the same lock as clearCode.
                        synchronized (BindPhoneVerificationCodeActivity.this) {
                            countdown = 60;
                            scheduler.shutdownNow();
                            scheduler = null;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resendView != null) {
                                    String text = sendHint + " " + accountDisplay + "  ";
                                    // Once the countdown is over, the resend part is drawn in the
                                    // highlight colour to show that it can be tapped again.
                                    String resend = context.getString(R.string.login_getcode_resend);
                                    setResendText(resendView, text, resend, true);
                                }
                            }
                        });
                    }
                }
            };

    /**
     * Starts a countdown only when no scheduler exists, so a call mid-countdown leaves the current
     * count alone. The lock pairs with the reset in countdownTask, so a new start sees either the
     * running scheduler or the nulled one, never a half-reset state.
     */
    @Override
    public void clearCode() {
        synchronized (this) {
            if (scheduler == null) {
                scheduler = new ScheduledThreadPoolExecutor(2);
                scheduler.scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Holding the lock keeps the final tick from nulling the scheduler between this null check
        // and the shutdown call.
        synchronized (this) {
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
        }
        super.onDestroy();
    }


    @Override
    public String getAccount() {
        return userName;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isCodeValid() {
        // Answers with isPhone rather than inspecting inputCode.
        return isPhone;
    }

    @Override
    public void showResult(int flag, Result result) {

        // Flags 19, 21, 24 and 26 show result.getError() through showError. Flag 20 takes the bind
        // dialog path, 22 the login path, and 25 finishes at once with RESULT_OK. Any other flag
        // is ignored.
        switch (flag) {
            case 19:
                showError(result.getError());
                break;
            case 20:
                showBindSuccessThenFinish();
                break;
            case 21:
                showError(result.getError());
                break;
            case 22:
                handleLoginSuccess();
                break;
            case 24:
                showError(result.getError());
                break;
            case 25:
                finishWithSuccess();
                break;
            case 26:
                showError(result.getError());
                break;
            default:
                break;
        }
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity((Activity) context);
    }

    /**
     * The success dialog appears after 500 ms and is dismissed at 2000 ms, when the screen
     * finishes with RESULT_OK, so it stays visible for about 1.5 seconds.
     */
    private void showBindSuccessThenFinish() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomepageUtils.showSuccessDialog(context, context.getResources().getString(R.string.login_bind_phone_success));
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomepageUtils.dismissDialog();
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity((Activity) context);
            }
        }, 2000);
    }

    private void handleLoginSuccess() {

        //短信或者邮箱登陆成功
        if (isLogin) {
            // After a login, the user stored under json_user is parsed and handed to the SDK
            // before the login result handler runs. An empty value or a parse failure returns
            // silently and leaves the screen open.
            User user = null;
            String userStr = StorageHelper.getStringValue("json_user", "");
            if (TextUtils.isEmpty(userStr)) {
                return;
            }
            try {
                user = JSON.parseObject(userStr, User.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (user == null) {
                return;
            }

            TuyaHomeSdk.getUserInstance().loginSuccess(user);
            LoginResultHandler.handle(context);
        } else {


            //修改联系方式的情况
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomepageUtils.showSuccessDialog(context, context.getResources().getString(R.string.ty_bind_email_success));
                }
            }, 500);
            // Uses the same 500 ms and 2000 ms dialog-then-finish timing as
            // showBindSuccessThenFinish, but with the email-bind success message.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomepageUtils.dismissDialog();
                    setResult(Activity.RESULT_OK);
                    ActivityNavigator.finishActivity((Activity) context);
                }
            }, 2000);
        }
    }

    /**
     * Only text2 becomes clickable. For example, with text1 "Sent to 1-5550100  " (19 characters)
     * and text2 "Resend", the span covers indexes 19 to 25.
     */
    public void setResendText(TextView controlErrorLabel, String text1, String text2, boolean isBlue) {
        // A transparent highlight hides the colour flash that the link movement method would
        // otherwise draw over the tapped span.
        controlErrorLabel.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString ss = new SpannableString(text1 + text2);
        int start = text1.length();
        int end = (text1 + text2).length();
        ss.setSpan(new HighlightClickableSpan(resendClickListener, isBlue), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        controlErrorLabel.setText(ss);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        controlErrorLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            // Taps are ignored while a countdown is running (1 to 59); at 60 or 0 the request goes
            // out. This listener itself never calls clearCode.
            if (countdown < 60 && countdown > 0) {
                L.i(TAG, "click return");
                return;
            }
            clearError();
            // The resend target is the first match in this order: login check, change user with
            // mode, phone bind, then email bind.
            if (isLoginCheck) {
                presenter.resendLoginCheckCode(countryCode, userName, password, "");
            } else if (isFromChangeUser){
                presenter.sendChangeUserCode(countryCode, userName, mode);
            } else if (isPhone) {
                presenter.sendPhoneBindCode(countryCode, userName);
            } else {
                presenter.sendEmailBindCode(userName, countryCode);
            }
        }

    };

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.tv_not_receive) {
            // Chooses a key for the phone or the email help page and passes it to the presenter.
            String link = isPhone ? "not_receive_message_url" : "not_receive_email_url";
            presenter.openNotReceiveHelp(link);
        }
    }

    /**
     * Forwards taps to the given listener. updateDrawState does not call the superclass, so the
     * span gets no link colour or underline; the highlight colour is applied only when highlighted
     * is true, and otherwise the label keeps its own colour.
     */
    class HighlightClickableSpan extends ClickableSpan {

        private final View.OnClickListener clickListener;
        private boolean highlighted = false;

        public HighlightClickableSpan(View.OnClickListener l, boolean highlighted) {
            super();
            this.clickListener = l;
            this.highlighted = highlighted;
        }

        public void onClick(View v) {
            clickListener.onClick(v);
        }

        public void updateDrawState(TextPaint ds) {
            if (highlighted) {
                ds.setColor(getResources().getColor(R.color.video_comment_like_number));
            }
        }
    }

    VerificationCodeView.InputCompleteListener inputCompleteListener = new VerificationCodeView.InputCompleteListener() {
        @Override
        public void onDeleteContent() {

        }

        @Override
        public void onInputComplete() {
            inputCode = verificationCodeView.getInputContent();
            clearError();
            // Submits only once the entered length equals the view's digit count; shorter input
            // does nothing.
            if (inputCode.length() == verificationCodeView.getEtNumber()) {
                // Change-user submission takes priority and needs the current SDK user's sid. With
                // no user nothing is sent, and the return skips the phone and email branches
                // either way.
                if (isFromChangeUser) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null) {
                        presenter.bindNewAccount(userName, inputCode, countryCode, user.getSid());
                    }
                    return;
                }
                if (isPhone) {
                    if (isLoginCheck) {
                        presenter.checkPhoneLoginCode(countryCode, userName, password, inputCode);
                    } else {
                        presenter.bindPhone(countryCode, userName, inputCode);
                    }
                } else {
                    if (isLoginCheck) {
                        presenter.checkEmailLoginCode(countryCode, userName, password, inputCode);
                    } else {
                        // Email bind needs a session id. After a login it comes from the stored
                        // json_user, otherwise from the SDK's current user; an empty store
                        // returns, and a missing or unparsable user sends nothing.
                        User user = null;
                        if (isLogin) {
                            String userStr = StorageHelper.getStringValue("json_user", "");
                            if (TextUtils.isEmpty(userStr)) {
                                return;
                            }
                            try {
                                user = JSON.parseObject(userStr, User.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            user = TuyaHomeSdk.getUserInstance().getUser();
                        }

                        if (user != null) {
                            presenter.bindEmail(countryCode, userName, user.getSid(), inputCode);
                        }
                    }
                }
            }
        }
    };

    public void parseIntent() {
        LoginConfig.verifying = true;
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        countryCode = intent.getStringExtra("countrycode");
        isLogin = intent.getBooleanExtra("islogin", false);
        isLoginCheck = intent.getBooleanExtra("islogincheck", false);
        isFromChangeUser = intent.getBooleanExtra("IS_FROM_CHANGE_USER", false);
        mode = intent.getIntExtra("mode", 0);
        // The password stays null unless a non-empty extra was sent, and only the login-check
        // requests use it.
        if (!TextUtils.isEmpty(intent.getStringExtra("password"))) {
            password = intent.getStringExtra("password");
        }
        // Anything that fails the email check is treated as a phone number. With countryCode "1"
        // and userName "5550100", the display becomes "1-5550100".
        if (ValidatorUtil.isEmail(userName)) {
            isPhone = false;
            sendHint = getString(R.string.code_has_send_to_email);
            accountDisplay = userName;
        } else {
            isPhone = true;
            sendHint = getString(R.string.code_has_send_to_phone);
            accountDisplay = countryCode + "-" + userName;
        }
    }
}
