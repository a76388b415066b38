package com.tuya.smart.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouterActivity;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsServiceTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theHomeScreenPutsTheAppShortcutsOnTheLauncher() {
        User user = new User();
        user.setUid("u1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> labels = new ArrayList<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            labels.add(shortcut.getShortLabel() + " " + shortcut.getIntent().getStringExtra("url"));
        }
        // no module app owns the speech route, so no voice shortcut
        assertEquals(List.of("Messages tuyaSmart://messageCenter", "Add device tuyaSmart://config_device"), labels);
    }

    @Test
    public void aRouteIntentOpensItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent("com.tuya.smart.action.router").setPackage(app.getPackageName())
                .putExtra("url", "tuyaSmart://home?tab=scene");

        String screen = app.getPackageManager().resolveActivity(route, 0).activityInfo.name;
        Robolectric.buildActivity(RouterActivity.class, route).setup();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("scene", started.getStringExtra("tab"));
        assertEquals(RouterActivity.class.getName(), screen);
    }
}
