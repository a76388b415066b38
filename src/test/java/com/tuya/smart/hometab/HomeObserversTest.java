package com.tuya.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.hometab.injection.ExpireActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.splash.SplashServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeObserversTest {

    @Before
    public void logIn() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
    }

    @After
    public void logOut() {
        SplashServiceImpl.setExperience(false);
        SplashServiceImpl.setExpire(false);
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aHomeIntentNamingADeviceOpensItsPanelOnce() {
        DeviceBean plug = new DeviceBean();
        plug.devId = "home-plug";
        plug.productBean = new ProductBean();
        ProductBean.UiInfo ui = new ProductBean.UiInfo();
        ui.setUi("plug_1.0");
        plug.productBean.setUiInfo(ui);
        TuyaHomeSdk.getDataInstance().addDeviceBean(plug);

        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class,
                new Intent().putExtra("devId", "home-plug")).setup().get();

        Intent panel = shadowOf(home).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("home-plug", panel.getStringExtra("devId"));
        assertFalse(home.getIntent().hasExtra("devId"));
    }

    @Test
    public void anExpiredTrialShowsTheExpiryOverTheHomeUntilConfirmed() {
        SplashServiceImpl.setExperience(true);
        SplashServiceImpl.setExpire(true);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExpireActivity.class.getName(), next.getComponent().getClassName());
        ExpireActivity expire = Robolectric.buildActivity(ExpireActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = find(dialog.getWindow().getDecorView(), expire.getString(unnamed.R.string.ty_confirm));
        assertFalse(expire.isFinishing());
        confirm.performClick();

        assertTrue(expire.isFinishing());
    }
}
