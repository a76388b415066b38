package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.ExperienceInformActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.activity.UserInfoCompleteActivity;
import com.tuya.smart.login.base.utils.CountryUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class TrialScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aTrialStartsWithATrialAccountOfTheDevicesCountry() {
        ExperienceInformActivity trial = Robolectric.buildActivity(ExperienceInformActivity.class).setup().get();

        assertEquals(3, ((RecyclerView) trial.findViewById(R.id.rcv_experience_features)).getAdapter().getItemCount());
        trial.findViewById(R.id.btn_experience_continue).performClick();

        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(CountryUtils.getCountryData(trial).getCountryCode(), TuyaHomeSdk.getUserInstance().getUser().getPhoneCode());
    }

    @Test
    public void completingATrialRegistersAfterThePrivacyConsent() {
        UserInfoCompleteActivity complete = Robolectric.buildActivity(UserInfoCompleteActivity.class).setup().get();

        complete.findViewById(R.id.btn_complete_info).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        find(consent.getWindow().getDecorView(), complete.getString(R.string.ty_agree)).performClick();

        Intent register = Shadows.shadowOf(complete).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("experience", false));
    }
}
