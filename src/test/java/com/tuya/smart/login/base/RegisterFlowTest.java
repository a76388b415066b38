package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.startApp;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.login.base.activity.PasswordInputActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<VerificationCodeInputActivity> codeScreen;

    @After
    public void tearDown() {
        if (codeScreen != null) {
            codeScreen.destroy();
        }
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /**
     * From the start, with nobody logged in: Register on the guide, agrees to the privacy notice,
     * types the account on the register screen, agrees and asks for the code.
     */
    private RegisterActivity askForCode(String account) throws ClassNotFoundException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, startApp()).setup().get();
        guide.findViewById(R.id.btn_register).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), guide.getString(R.string.ty_agree)).performClick();
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.edt_account)).setText(account);
        register.findViewById(R.id.ll_tgl_agree).performClick();
        register.findViewById(R.id.btn_register).performClick();
        return register;
    }

    private VerificationCodeInputActivity openCodeScreen() {
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VerificationCodeInputActivity.class.getName(), next.getComponent().getClassName());
        codeScreen = Robolectric.buildActivity(VerificationCodeInputActivity.class, next).setup();
        return codeScreen.get();
    }

    @Test
    public void aNewUserRegistersWithTheCodeTheCloudSentAndReachesTheHomeShell() throws Exception {
        askForCode("newcomer@example.com");
        VerificationCodeInputActivity code = openCodeScreen();

        ((EditText) code.findViewById(R.id.verification_code)).setText(TuyaHomeSdk.getUserInstance().getSentCode("newcomer@example.com"));

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordInputActivity.class.getName(), next.getComponent().getClassName());
        PasswordInputActivity password = Robolectric.buildActivity(PasswordInputActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret42");
        ((EditText) password.findViewById(R.id.edt_password_confirm)).setText("secret42");
        password.findViewById(R.id.btn_submit).performClick();

        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("newcomer@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStaysOnTheCodeScreen() throws Exception {
        askForCode("typo@example.com");
        VerificationCodeInputActivity code = openCodeScreen();
        String sent = TuyaHomeSdk.getUserInstance().getSentCode("typo@example.com");
        String wrong = sent.startsWith("0") ? "1" + sent.substring(1) : "0" + sent.substring(1);

        ((EditText) code.findViewById(R.id.verification_code)).setText(wrong);

        assertEquals("wrong verification code", ((TextView) code.findViewById(R.id.tv_error_msg)).getText().toString());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAccountThatExistsIsOfferedTheLoginInstead() throws Exception {
        askForCode("twice@example.com");
        TuyaHomeSdk.getUserInstance().registerWithCode("twice@example.com", "secret42",
                TuyaHomeSdk.getUserInstance().getSentCode("twice@example.com"), new com.tuya.smart.android.user.api.ILoginCallback() {
                    @Override
                    public void onSuccess(com.tuya.smart.android.user.bean.User user) {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        TuyaHomeSdk.getUserInstance().removeUser();
        Shadows.shadowOf(app).clearNextStartedActivities();

        RegisterActivity register = askForCode("twice@example.com");

        assertEquals("account already registered", ((TextView) register.findViewById(R.id.tv_error_msg)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRegisterButtonWaitsForTheAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_account)).setText("later@example.com");

        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        register.findViewById(R.id.ll_tgl_agree).performClick();
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
    }
}
