/*
 * Screen where the user enters or fetches a code to migrate a named sub-device. The presenter,
 * built from the intent, may prefill the code through setCode or reveal the get-code link. User
 * input, help and get-code taps go back to it, and a code picked in another screen returns through
 * onActivityResult.
 */
package com.tuya.smart.migration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.view.ISubDeviceMigrationView;

import unnamed.BaseToolbarActionActivity;
import unnamed.NavIconType;
import unnamed.R;
import unnamed.SubDeviceMigrationPresenter;

public class SubDeviceMigrationActivity extends BaseToolbarActionActivity implements ISubDeviceMigrationView {

    private TextView descText;
    private EditText codeInput;
    private Button confirmButton;
    private TextView helpText;
    private TextView getCodeText;
    private SubDeviceMigrationPresenter presenter;

    @Override
    public String getPageName() {
        return SubDeviceMigrationActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_sub_device);
        initToolbar();
        initViews();
        initPresenter();
        // Listeners are attached after presenter init, so a code set during init does not pass
        // through the TextWatcher; setCode therefore enables the confirm button itself.
        loadData();
        initListeners();
    }

    private void initViews() {
        descText = this.findViewById(R.id.tv_migration_dev_to_dev);
        codeInput = this.findViewById(R.id.et_input_code);
        confirmButton = this.findViewById(R.id.iv_device_code_confirm);
        helpText = this.findViewById(R.id.tv_get_help);
        getCodeText = this.findViewById(R.id.tv_get_code_from_device);
        String subName = getIntent().getStringExtra("dev_name");
        // The device name from the intent extra is put into the localized description template.
        descText.setText(String.format(getResources().getString(R.string.ty_migration_content_text), subName));
    }

    private void initListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Confirm stays enabled only while the field holds at least one character.
                confirmButton.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The code is sent exactly as typed, with no trimming or checks here.
                String subId = codeInput.getText().toString();
                presenter.submitCode(subId);
            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.showHelp();
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.getCodeFromDevice();
            }
        });
    }

    private void initPresenter() {
        presenter = new SubDeviceMigrationPresenter(this, this.getIntent(), this);
    }

    private void loadData() {
        presenter.init();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void showGetCodeButton() {
        getCodeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled; a non-empty returned code fills the
        // field.
        if (requestCode == 272 && resultCode == 273) {
            String selectedDevCode = data.getStringExtra("selectedDevCode");
            if (!TextUtils.isEmpty(selectedDevCode)) {
                codeInput.setText(selectedDevCode);
                // Puts the cursor after the inserted code so further typing appends to it.
                codeInput.setSelection(selectedDevCode.length());
            }
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(NavIconType.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(), null);
        }
    }

    @Override
    public void setCode(String unionId) {
        // Skipped if the views are not bound yet; unionId must be non-null because its length sets
        // the cursor.
        if (null != codeInput && null != confirmButton) {
            codeInput.setText(unionId);
            codeInput.setSelection(unionId.length());
            // Enabled directly, since a code set before initListeners ran would not reach the
            // TextWatcher.
            confirmButton.setEnabled(true);
        }
    }

}
