package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static unnamed.SharedSteps.find;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.upgrade.bean.UpdateBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CacheUtil;
import unnamed.R;
import unnamed.UpdateCheckResult;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void tryingItNowStartsATrialIntoTheHomeShell() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        guide.findViewById(R.id.tv_try_it_now).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        find(popup.getWindow().getDecorView(), guide.getString(R.string.ty_confirm)).performClick();

        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(TuyaHomeSdk.getUserInstance().getUser());
    }

    @Test
    public void aCachedForcedUpdateIsOfferedOnceWithNoLaterAndOpensItsDownload() {
        UpdateBean update = new UpdateBean();
        update.setTitle("Version 2.0");
        update.setMessage("Faster start");
        update.setUpgradeLevel(3);
        update.setUrl("https://app.example/download");
        UpdateCheckResult result = new UpdateCheckResult();
        result.setUpdateBean(update);
        CacheUtil.putString("updateDOWrapper", JSON.toJSONString(result));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(offer, "Version 2.0"));
        assertNull(find(offer, guide.getString(R.string.update_download_later_hint)));
        find(offer, guide.getString(R.string.update_download_now_hint)).performClick();
        assertEquals("https://app.example/download", Shadows.shadowOf(guide).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
