package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import java.util.Map;

import unnamed.BaseToolbarActivity;
import unnamed.R;

/**
 * Account entry for a password reset or an SMS login: the "obj" extra holds the title and the
 * account typed so far.
 */
public class AccountInputActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra("obj");
        if (params != null) {
            setTitle((String) params.get("title"));
            EditText accountInput = findViewById(R.id.edt_account);
            accountInput.setText((String) params.get("username"));
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
