package com.tuya.smart.login_privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;

import android.app.Activity;
import android.app.Dialog;

import com.tuya.smart.api.loginapi.LoginPrivacyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.LoginPrivacyHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginPrivacyServiceTest {

    private static Dialog showPrivacy(Activity activity) {
        LoginPrivacyService service = AppContextHolder.getService(LoginPrivacyService.class.getName());
        service.showPrivacy(activity);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmingThePrivacyPromptRecordsConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = showPrivacy(activity);

        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), "Confirm").performClick();
        assertTrue(CacheUtil.getBoolean(LoginPrivacyHelper.KEY_AGREED));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingThePrivacyPromptClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = showPrivacy(activity);

        find(dialog.getWindow().getDecorView(), "Cancel").performClick();
        assertTrue(activity.isFinishing());
        assertFalse(CacheUtil.getBoolean(LoginPrivacyHelper.KEY_AGREED));
    }
}
