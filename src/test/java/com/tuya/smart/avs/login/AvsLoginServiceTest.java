package com.tuya.smart.avs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.User;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;
import com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AvsLoginServiceTest {

    private final List<String> outcome = new ArrayList<>();

    @After
    public void signOut() {
        AuthorizationManager.signOut();
    }

    /** Asks the registered service for a login and runs the sign-in screen it opens. */
    private Activity login(String productId, String serial, String challenge) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AvsLoginService service = AppContextHolder.getService(AvsLoginService.class.getName());
        service.login(caller, productId, serial, challenge, new AvsLoginListener() {
            @Override
            public void onLoginResult(String code, String redirectUri, String clientId, String userName, String userEmail) {
                outcome.add(code.isEmpty() ? "" : "code");
                outcome.add(redirectUri);
                outcome.add(clientId);
                outcome.add(userName);
                outcome.add(userEmail);
            }

            @Override
            public void onLoginError(int code, String msg) {
                outcome.add("error " + code);
            }

            @Override
            public void onLoginCancel() {
                outcome.add("cancel");
            }
        });
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(AvsLoginEmptyActivity.class.getName(), started.getComponent().getClassName());
        // A screen that finishes while it is created is not resumed (as on a device).
        ActivityController<AvsLoginEmptyActivity> screen = Robolectric.buildActivity(AvsLoginEmptyActivity.class, started).create();
        if (!screen.get().isFinishing()) {
            screen.start().resume();
        }
        return screen.get();
    }

    @Test
    public void aSignedInAmazonAccountGivesTheCallerAnAuthCodeAndTheUser() {
        AuthorizationManager.signIn(new User("amzn1", "Ann", "ann@example.com", "10115"), "client-1");

        Activity screen = login("p1", "sn-1", "challenge");

        assertEquals("code", outcome.get(0));
        assertEquals("amzn://" + screen.getPackageName(), outcome.get(1));
        assertEquals("client-1", outcome.get(2));
        assertEquals("Ann", outcome.get(3));
        assertEquals("ann@example.com", outcome.get(4));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheSignInReportsACancel() {
        login("p1", "sn-1", "challenge");

        assertEquals("[cancel]", outcome.toString());
    }

    @Test
    public void aMissingSerialNumberIsAnError() {
        Activity screen = login("p1", "", "challenge");

        assertEquals("[error -1]", outcome.toString());
        assertTrue(screen.isFinishing());
        assertFalse(outcome.contains("cancel"));
    }
}
