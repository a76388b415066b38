package com.tuya.smart.push.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveGuideTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static TextView row(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.keep_alive_check_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position).findViewById(id);
    }

    /** Lets the list's item differ (a background thread) finish and its result reach the screen. */
    private static void awaitList() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void guideListsTheChecksTurnsBatteryOptimisationOffAndShowsTheCloudTutorial() throws Exception {
        User user = new User();
        user.setUid("keep-alive");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Business.putAnswer("tuya.m.client.info.by.platform", "{\"keepAliveGuideUrl\":\"https://help.example/keep-alive\"}");

        Activity screen = Robolectric.buildActivity(KeepAlivePermissionDescActivity.class).setup().get();
        awaitList();

        assertEquals(screen.getPackageName(), Business.lastSent("tuya.m.client.info.by.platform").get("platform"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keep_alive_view_tutorial).getVisibility());
        assertEquals("Start with the phone", row(screen, 0, R.id.keep_alive_check_item_title).getText().toString());
        assertEquals("Battery usage", row(screen, 1, R.id.keep_alive_check_item_title).getText().toString());
        assertEquals("Turn on", row(screen, 1, R.id.keep_alive_check_item_toggle).getText().toString());

        row(screen, 0, R.id.keep_alive_check_item_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This phone does not let the app start by itself", ShadowToast.getTextOfLatestToast());

        row(screen, 1, R.id.keep_alive_check_item_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + screen.getPackageName(), request.getDataString());

        shadowOf((PowerManager) screen.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        awaitList();
        assertEquals("On", row(screen, 1, R.id.keep_alive_check_item_toggle).getText().toString());
        assertTrue(row(screen, 1, R.id.keep_alive_check_item_toggle).isActivated());

        shadowOf(screen.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.keep_alive_view_tutorial).performClick();
        Intent web = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("com.tuya.smart.jsbridge.base.webview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("https://help.example/keep-alive", web.getStringExtra("Uri"));

        ViewGroup toolbar = screen.findViewById(R.id.toolbar_top_view);
        View complete = toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals("Complete", ((TextView) complete).getText().toString());
        complete.performClick();
        assertTrue(screen.isFinishing());
    }
}
