package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActionActivity;
import unnamed.R;

/**
 * The new phone number or email of the account ("phoneOrEmailType" names which): the cloud sends it
 * a code, which the bind-phone code screen takes to make it the account's.
 */
public class SmsLoginPhoneBindActivity extends BaseToolbarActionActivity {

    private static final int REQUEST_CODE = 141;

    private EditText accountInput;
    private TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_sms_phone_bind);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getIntent().getStringExtra("phoneOrEmailType"));
        accountInput = findViewById(R.id.edt_account);
        errorView = findViewById(R.id.tv_error_msg);
        findViewById(R.id.btn_get_code).setOnClickListener(v -> sendCode());
    }

    private void sendCode() {
        final String account = accountInput.getText().toString().trim();
        TuyaHomeSdk.getUserInstance().sendVerifyCode(account, true, new IResultCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(SmsLoginPhoneBindActivity.this, BindPhoneVerificationCodeActivity.class);
                intent.putExtra("user_name", account);
                intent.putExtra("countrycode", getIntent().getStringExtra("countryCode"));
                intent.putExtra("IS_FROM_CHANGE_USER", getIntent().getBooleanExtra("IS_FROM_CHANGE_USER", false));
                ActivityNavigator.openActivityForResult(SmsLoginPhoneBindActivity.this, intent, REQUEST_CODE, 0, false);
            }

            @Override
            public void onError(String code, String error) {
                errorView.setText(error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
