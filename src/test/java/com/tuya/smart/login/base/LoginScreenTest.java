package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static unnamed.SharedSteps.registerAccount;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AgreementBusiness;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<VerificationCodeInputActivity> codeScreen;

    @After
    public void tearDown() {
        if (codeScreen != null) {
            codeScreen.destroy();
        }
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theCountryPickedFromTheListBecomesTheLoginsCountry() {
        LoginActivity login = openLogin();

        login.findViewById(R.id.rl_country_code).performClick();
        ListView countries = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        countries.performItemClick(null, 2, 2);

        assertEquals("United Kingdom", ((TextView) login.findViewById(R.id.tv_country_info)).getText().toString());
    }

    @Test
    public void anAccountWithASecondFactorLogsInWithTheCodeItWasSent() {
        registerAccount("guarded@example.com", "secret42");
        TuyaHomeSdk.getUserInstance().setSecondFactor("guarded@example.com", true);
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_username)).setText("guarded@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret42");
        login.findViewById(R.id.btn_login).performClick();

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VerificationCodeInputActivity.class.getName(), next.getComponent().getClassName());
        codeScreen = Robolectric.buildActivity(VerificationCodeInputActivity.class, next).setup();
        ((EditText) codeScreen.get().findViewById(R.id.verification_code))
                .setText(TuyaHomeSdk.getUserInstance().getSentCode("guarded@example.com"));

        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("guarded@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void thePrivacyLinkOpensThePageTheCloudNames() {
        Business.putAnswer(AgreementBusiness.API_AGREEMENT, "\"https://example.com/privacy\"");
        LoginActivity login = openLogin();
        TextView agreement = login.findViewById(R.id.tv_privacy_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);

        links[links.length - 1].onClick(agreement);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/privacy", page.getStringExtra("Uri"));
        assertEquals(login.getString(R.string.privacy), page.getStringExtra("Title"));
    }
}
