package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.logIn;
import static unnamed.SharedSteps.registerAccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private ActivityController<BindPhoneVerificationCodeActivity> screen;

    @After
    public void tearDown() {
        screen.destroy();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aPhoneBoundWithItsCodeBecomesTheUsersPhoneAndLogin() {
        registerAccount("owner@example.com", "secret42");
        logIn("owner@example.com", "secret42");
        TuyaHomeSdk.getUserInstance().sendVerifyCode("5550123", true, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BindPhoneVerificationCodeActivity.class)
                .putExtra("user_name", "5550123").putExtra("countrycode", "1");
        screen = Robolectric.buildActivity(BindPhoneVerificationCodeActivity.class, bind).setup();
        Activity page = screen.get();

        ((EditText) page.findViewById(R.id.verification_code)).setText(TuyaHomeSdk.getUserInstance().getSentCode("5550123"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        assertEquals("5550123", TuyaHomeSdk.getUserInstance().getUser().getMobile());
        TuyaHomeSdk.getUserInstance().removeUser();
        logIn("5550123", "secret42");
        assertEquals("owner@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }
}
