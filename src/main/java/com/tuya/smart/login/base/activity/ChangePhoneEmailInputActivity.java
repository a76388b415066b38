/*
 * Asks the signed-in user for their password before letting them change the bound phone number or
 * email, then hands off to the bind screen. initTexts chooses phone or email mode from the
 * is_change_phone_type extra, which is true when absent, and fills the tip, title, label and
 * account from the presenter's user. Because it needs the presenter, initPresenter runs first, and
 * initViews runs last because it needs the texts. The next button sends the password to
 * presenter.checkPassword; the answer arrives as onPasswordVerified, which opens
 * SmsLoginPhoneBindActivity for request 140, or as onCheckFailed, which shows the message.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.utils.AdaptWidthTextView;
import com.tuya.smart.login.base.view.IChangeOhoneEmailInputView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.R;
import unnamed.ChangePhoneEmailInputPresenter;
import unnamed.ViewClickHelper;
import unnamed.BaseToolbarActionActivity;
import unnamed.ActivityNavigator;

public class ChangePhoneEmailInputActivity extends BaseToolbarActionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IChangeOhoneEmailInputView {
    private EditText passwordInput;
    private ToggleButton passwordToggle;
    private ImageView clearButton;
    private LoadingButton nextButton;
    private TextView errorMsgView;
    private ChangePhoneEmailInputPresenter presenter;
    private boolean isChangePhone;
    /**
     * countryCode and countryName are set only in setCountryInfo. Before that call they are null,
     * and openForgetPassword and goToBindActivity forward whatever they hold.
     */
    private String countryCode;
    private String countryName;
    /**
     * Holds the mobile or email of the current user. It stays null, and the texts stay empty, when
     * the presenter returns no user.
     */
    private String account;
    private String accountTypeLabel;
    private String tipsText = "";
    private String titleText = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_input_phone_email);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initPresenter();
        initTexts();
        initViews();
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void initTexts() {

        isChangePhone = getIntent().getBooleanExtra("is_change_phone_type",true);

        String tips = getResources().getString(R.string.ty_login_change_mobile);
        String tipsEmail = getResources().getString(R.string.ty_login_change_email);

        User user = presenter.getUser();
        if (user != null) {
            if (isChangePhone) {
                // The tip resource strings are format patterns filled with the current mobile or
                // email.
                tipsText = String.format(tips, user.getMobile());
                titleText = getResources().getString(R.string.ty_mobile_change_button);
                accountTypeLabel = getString(R.string.login_phone);
                account = user.getMobile();
            } else {
                tipsText = String.format(tipsEmail, user.getEmail());
                titleText = getResources().getString(R.string.ty_login_change_email_title);
                accountTypeLabel = getString(R.string.login_email);
                account = user.getEmail();
            }
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_tips);
        textView.setText(tipsText);
        AdaptWidthTextView title = (AdaptWidthTextView) findViewById(R.id.tv_title);
        title.setText(titleText);
        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);
        nextButton = (LoadingButton) findViewById(R.id.btn_next);
        // Stays disabled until the text watcher sees a non-empty password.
        nextButton.setEnabled(false);
        ViewClickHelper.setClickListener(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (presenter != null) {
                    presenter.checkPassword(getPassword());
                }

            }
        });
        passwordInput = (EditText) findViewById(R.id.edt_password);
        passwordInput.addTextChangedListener(textWatcher);
        passwordToggle = (ToggleButton) findViewById(R.id.tgl_password_hide);
        clearButton = (ImageView) findViewById(R.id.img_password_clear);
        TextView forgetPasswordBtn = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswordBtn.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);
        clearButton.setOnClickListener(this);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any edit clears the previous check error. The toggle and clear icons show only while
            // there is text, and they become INVISIBLE rather than GONE, so they keep their layout
            // space.
            clearError();
            if (!TextUtils.isEmpty(charSequence)) {
                setPasswordIconsVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
                setPasswordIconsVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ChangePhoneEmailInputPresenter(this, this);
        }
    }

    private void setPasswordIconsVisibility(int visibility) {
        passwordToggle.setVisibility(visibility);
        clearButton.setVisibility(visibility);
    }

    void clearError() {
        errorMsgView.setText("");
    }

    /**
     * Opens the forgot-password flow in the account input screen with a map under obj. For a phone
     * change, a stored mobile with a country prefix is stripped: "1-5550100" is sent as "5550100".
     * Email accounts and values without a dash pass unchanged.
     */
    private void openForgetPassword() {
        Map<String, Object> passMap = new HashMap();
        String accountTemp = account;
        boolean hasCode = accountTemp != null && accountTemp.contains("-");
        if (isChangePhone && hasCode) {
            String[] split = accountTemp.split("-");
            if (split.length > 1) {
                accountTemp = split[1];
            }
        }
        passMap.put("username", accountTemp);
        passMap.put("countryCode", countryCode);
        passMap.put("countryName", countryName);
        passMap.put("title", getString(R.string.ty_login_forget_keyword));
        passMap.put("isFromPersonalChangeUser", true);
        passMap.put("mode", 3);
        Intent intent = new Intent(this, AccountInputActivity.class);
        // HashMap implements Serializable, so the cast succeeds.
        intent.putExtra("obj", (Serializable) passMap);
        ActivityNavigator.openActivity(this, intent, 0, false);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_forget_password) {
            openForgetPassword();
        } else if (id == R.id.img_password_clear) {
            clearError();
            // Clearing the field also fires the text watcher, which hides the password icons.
            passwordInput.setText("");
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(compoundButton, isChecked);
        if (compoundButton.getId() == R.id.tgl_password_hide) {
            // Checked shows the password as plain text; unchecked masks it.
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the cursor, so focus is requested and
            // the cursor is put back at the end of the text.
            passwordInput.requestFocus();
            int cursor = passwordInput.getText().length();
            passwordInput.setSelection(cursor);

        }
    }

    /**
     * Opens the bind screen in change-user mode with islogin set. The account label goes in
     * phoneOrEmailType, and the result returns under request code 140.
     */
    private void goToBindActivity(String phone, String countryCode, String mobileStr) {
        Intent intent = new Intent(this, SmsLoginPhoneBindActivity.class);
        intent.putExtra("username", phone);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryName", countryName);
        intent.putExtra("islogin", true);
        intent.putExtra("phoneOrEmailType", mobileStr);
        intent.putExtra("IS_FROM_CHANGE_USER", true);
        ActivityNavigator.openActivityForResult(this, intent, 140, 0, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful bind closes this screen and passes RESULT_OK up; any other result
        // leaves the user here to retry.
        if (requestCode == 140 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            ActivityNavigator.finishWithAnim(this, 1);
        }
    }

    @Override
    public void onPasswordVerified() {
        goToBindActivity(account, countryCode, accountTypeLabel);
    }


    /**
     * Returns the trimmed text, so input made only of spaces still enables the next button but is
     * checked as an empty password.
     */
    public String getPassword() {
        if (passwordInput != null) {
            return passwordInput.getText().toString().trim();
        } else {
            return "";
        }
    }

    @Override
    public void onCheckFailed(String code, String errorMsg) {
        // Only the message is shown; the error code is not used.
        errorMsgView.setText(errorMsg);
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
