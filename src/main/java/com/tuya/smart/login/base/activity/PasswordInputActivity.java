package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.util.Map;

import unnamed.BaseToolbarActionActivity;
import unnamed.LoginResultHandler;
import unnamed.R;

/**
 * Last step of making an account: the password, typed twice, registers the account with the
 * verification code it was sent (the "obj" extra of the code screen) and logs it in.
 */
public class PasswordInputActivity extends BaseToolbarActionActivity implements IPasswordInputView, TextWatcher {

    public static final int REGISTER_ERROR = 13;
    private static final int MIN_LENGTH = 6;

    private Map<?, ?> params;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView errorView;
    private LoadingButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_password_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        params = (Map<?, ?>) getIntent().getSerializableExtra("obj");
        setTitle((String) params.get("title"));
        passwordInput = findViewById(R.id.edt_password);
        confirmInput = findViewById(R.id.edt_password_confirm);
        errorView = findViewById(R.id.tv_error_msg);
        submitButton = findViewById(R.id.btn_submit);
        passwordInput.addTextChangedListener(this);
        confirmInput.addTextChangedListener(this);
        setSubmitEnabled(false);
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        if (!getPassword().equals(getConfirmPassword())) {
            errorView.setText(R.string.login_password_not_match);
            return;
        }
        submitButton.setLoading(true);
        TuyaHomeSdk.getUserInstance().registerWithCode(getAccount(), getPassword(), getToken(), new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                LoginResultHandler.handle(PasswordInputActivity.this);
            }

            @Override
            public void onError(String code, String error) {
                showResult(REGISTER_ERROR, new Result(code, error));
            }
        });
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void showResult(int type, Result message) {
        submitButton.setLoading(false);
        errorView.setText(message.getError());
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmInput.getText().toString();
    }

    @Override
    public int getCountryCode() {
        return Integer.parseInt((String) params.get("countryCode"));
    }

    @Override
    public String getAccount() {
        return (String) params.get("username");
    }

    @Override
    public String getRegion() {
        return (String) params.get("select_region_code");
    }

    @Override
    public int getInputType() {
        return (int) params.get("mode");
    }

    /** The verification code that the account was sent. */
    @Override
    public String getToken() {
        return (String) params.get("vertificationcode");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        errorView.setText("");
        setSubmitEnabled(getPassword().length() >= MIN_LENGTH && getConfirmPassword().length() >= MIN_LENGTH);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
