package com.tuya.smart.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.registerAccount;
import static unnamed.SharedSteps.startApp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.login.base.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static Activity logIn(String account, String password) throws ClassNotFoundException {
        Activity guide = Robolectric.buildActivity(GuideActivity.class, startApp()).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void startWithNobodyLoggedInEndsOnTheGuide() throws Exception {
        Intent next = startApp();

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registeredAccountLogsInToTheHomeShell() throws Exception {
        registerAccount("ann@example.com", "s3cret");

        Activity login = logIn("ann@example.com", "s3cret");

        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("ann@example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
        registerAccount("bob@example.com", "right");

        Activity login = logIn("bob@example.com", "wrong");

        assertEquals("incorrect account or password", ((TextView) login.findViewById(R.id.tv_error_msg)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
