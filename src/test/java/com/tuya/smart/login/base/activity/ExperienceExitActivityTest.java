package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ExperienceExitActivityTest {

    private ExperienceExitActivity open() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        return Robolectric.buildActivity(ExperienceExitActivity.class).setup().get();
    }

    @Test
    public void agreeingToThePrivacyTermsEndsTheTrialAndOpensTheGuide() {
        ExperienceExitActivity screen = open();

        screen.findViewById(R.id.btn_perfect_information).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(find(content, "Privacy Policy and User Agreement"));
        find(content, "Agree").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && !GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void exitEndsTheTrialAndClosesTheApp() {
        ExperienceExitActivity screen = open();

        screen.findViewById(R.id.btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(screen.isFinishing());
    }
}
