package com.tuya.smart.login_privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
