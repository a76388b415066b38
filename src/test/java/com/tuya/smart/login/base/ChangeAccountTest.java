package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static unnamed.SharedSteps.logIn;
import static unnamed.SharedSteps.registerAccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.ChangePhoneEmailInputActivity;
import com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    private ActivityController<BindPhoneVerificationCodeActivity> codeScreen;

    @After
    public void tearDown() {
        if (codeScreen != null) {
            codeScreen.destroy();
        }
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theUserChangesItsEmailAfterThePasswordAndTheNewEmailsCode() {
        registerAccount("old@example.com", "secret42");
        logIn("old@example.com", "secret42");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneOrEmailNumberActivity.class)
                .putExtra("is_change_phone_type", false);
        Activity number = Robolectric.buildActivity(ChangePhoneOrEmailNumberActivity.class, open).setup().get();

        number.findViewById(R.id.btn_change_phone_or_email).performClick();
        Activity password = Robolectric.buildActivity(ChangePhoneEmailInputActivity.class, next(number, ChangePhoneEmailInputActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret42");
        password.findViewById(R.id.btn_next).performClick();
        Activity newEmail = Robolectric.buildActivity(SmsLoginPhoneBindActivity.class, next(password, SmsLoginPhoneBindActivity.class)).setup().get();
        ((EditText) newEmail.findViewById(R.id.edt_account)).setText("new@example.com");
        newEmail.findViewById(R.id.btn_get_code).performClick();
        codeScreen = Robolectric.buildActivity(BindPhoneVerificationCodeActivity.class, next(newEmail, BindPhoneVerificationCodeActivity.class)).setup();
        ((EditText) codeScreen.get().findViewById(R.id.verification_code)).setText(TuyaHomeSdk.getUserInstance().getSentCode("new@example.com"));

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(codeScreen.get()).getResultCode());
        assertEquals("new@example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
        TuyaHomeSdk.getUserInstance().removeUser();
        logIn("new@example.com", "secret42");
        assertEquals("old@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void aWrongPasswordStopsTheChange() {
        registerAccount("kept@example.com", "secret42");
        logIn("kept@example.com", "secret42");
        Activity password = Robolectric.buildActivity(ChangePhoneEmailInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoneEmailInputActivity.class).putExtra("is_change_phone_type", false)).setup().get();

        ((EditText) password.findViewById(R.id.edt_password)).setText("guess");
        password.findViewById(R.id.btn_next).performClick();

        assertEquals("incorrect password", ((android.widget.TextView) password.findViewById(R.id.tv_error_msg)).getText().toString());
        assertEquals(null, Shadows.shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void forgettingThePasswordWhenNoPhoneIsBoundOpensThePasswordReset() {
        registerAccount("mail@example.com", "secret42");
        logIn("mail@example.com", "secret42");
        Activity password = Robolectric.buildActivity(ChangePhoneEmailInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoneEmailInputActivity.class).putExtra("is_change_phone_type", true)).setup().get();

        password.findViewById(R.id.tv_forget_password).performClick();

        next(password, AccountInputActivity.class);
    }
}
