/*
 * Shows the user's current mobile number or email, chosen by the boolean extra
 * "is_change_phone_type", and starts the flow to change it. onCreate must build the presenter
 * before reading the contact value, because that value comes from presenter.getUser(). The value
 * must also be read before the views are laid out, since the layout branches on the same flag. The
 * change button hands the flag to the presenter, and updateCountdown, from the view interface,
 * turns a code into either an immediate jump to ChangePhoneEmailInputActivity or a confirmation
 * dialog first. A RESULT_OK from that input screen is passed back to this screen's caller, and
 * this screen then finishes.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActionActivity;
import unnamed.ButtonPairComponent;
import unnamed.ChangePhoneEmailPresenter;
import unnamed.DialogBuilder;
import unnamed.R;
import unnamed.TitleOnlyComponent;
import unnamed.ToastUtils;
import unnamed.ViewClickHelper;

public class ChangePhoneOrEmailNumberActivity extends BaseToolbarActionActivity implements IChangePhoneEmailNumberView {


    /**
     * True for mobile mode and false for email; it is set once in loadContactValue and reused for
     * the layout, the presenter call and the intent to the input screen.
     */
    private boolean changePhoneType;
    private ChangePhoneEmailPresenter presenter;
    /**
     * Stays empty when presenter.getUser() returns null, so the number field then shows blank
     * text.
     */
    private String contactValue = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_change_phone_email);
        initPresenter();
        loadContactValue();
        initViews();
    }



    @Override
    public String getPageName() {
        return null;
    }

    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        ImageView tv_isCallPhone = (ImageView) findViewById(R.id.iv_phone_icon);
        TextView tv_phoneContentTip = (TextView) findViewById(R.id.tv_phone_content);
        TextView tv_phoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        Button btn_changePhoneOrEmail = (Button) findViewById(R.id.btn_change_phone_or_email);
        ViewClickHelper.setClickListener(btn_changePhoneOrEmail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The presenter decides what follows for the current mode.
                presenter.onChangeClick(changePhoneType);
            }
        });
        TextView textView = (TextView) this.findViewById(R.id.tv_change_phone_tips);
        final TextView toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        if (changePhoneType) {
            tv_isCallPhone.setImageResource(R.drawable.login_change_phone_icon);
            tv_phoneContentTip.setText(R.string.ty_login_yourmobile);
            btn_changePhoneOrEmail.setText(R.string.ty_mobile_change_button);
            textView.setText(R.string.ty_login_warning_mobile);
            toolbarTitle.setText(R.string.login_change_phone);
        } else {
            tv_isCallPhone.setImageResource(R.drawable.login_change_email_icon);
            tv_phoneContentTip.setText(R.string.ty_login_youremail);
            btn_changePhoneOrEmail.setText(R.string.ty_login_change_email_title);
            textView.setText(R.string.ty_login_waring_email);
            toolbarTitle.setText(R.string.login_change_email);
        }
        tv_phoneNumber.setText(contactValue);
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ChangePhoneEmailPresenter(this, this);
        }
    }

    private void loadContactValue() {

        // A missing extra defaults to true, so the screen opens in mobile mode unless the caller
        // passes false.
        changePhoneType = this.getIntent().getBooleanExtra("is_change_phone_type", true);
        User user = presenter.getUser();
        if (user != null) {
            if (changePhoneType) {
                contactValue = user.getMobile();
            } else {
                contactValue = user.getEmail();
            }
        }

    }

    @Override
    public void resetCountdown() {
        Intent intent = new Intent(this, ChangePhoneEmailInputActivity.class);
        // CLEAR_TOP clears any activities stacked above an existing instance of the input screen
        // instead of piling a second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_change_phone_type", changePhoneType);
        // Request code 140 is the value onActivityResult matches to know the change flow came
        // back.
        ActivityNavigator.startForResult(ChangePhoneOrEmailNumberActivity.this,
                intent, 140, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful change closes this screen; a cancelled input screen leaves the user
        // here with the old value still shown.
        if (requestCode == 140 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityNavigator.finish(this, 1);
        }
    }

    @Override
    public void showChangeSuccess() {
        ToastUtils.show(this, R.string.ty_login_change_overtime);
    }

    @Override
    public void updateCountdown(int countDown) {
        // For example, -1 opens the input screen at once, and 2 shows the call-themed confirmation
        // whose Continue button also opens it. Any value other than -1, 1, 2 or 3 does nothing.
        switch (countDown) {
            case -1:
                resetCountdown();
                break;
            case 1:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty_sms));
                break;
            case 2:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty_call));
                break;
            case 3:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty));
                break;
        }

    }

    private void showThirdPartyDialog(String title) {

        TitleOnlyComponent titleComponent = new TitleOnlyComponent(this, title, false);
        ButtonPairComponent buttonComponent = new ButtonPairComponent(this, getString(R.string.ty_cancel), getString(R.string.ty_login_btn_continue), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                resetCountdown();
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                return true;
            }
        });
        // The dialog is not cancelable, so the user must pick Cancel or Continue; both listeners
        // return true, and auto-dismiss then closes it.
        buttonComponent.setAutoDismiss(true);
        DialogBuilder.Builder.create().add(titleComponent).add(buttonComponent).setCancelable(Boolean.FALSE).build().show(ChangePhoneOrEmailNumberActivity.this);
    }
}
