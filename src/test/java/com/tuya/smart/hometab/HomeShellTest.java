package com.tuya.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, main).setup().get();
    }

    private static void logIn() {
        User user = new User();
        user.setUid("u1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @Test
    public void launcherClosesForALoggedOutUser() throws Exception {
        Activity launcher = startLauncher();

        assertTrue(launcher instanceof FamilyHomeActivity);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherShowsTheHomeShellForALoggedInUser() throws Exception {
        logIn();

        Activity launcher = startLauncher();

        assertFalse(launcher.isFinishing());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fragment_container).getVisibility());
        // no account upgrade stands before the tabs
        assertNull(launcher.findViewById(R.id.rl_upgrading));
    }

    @Test
    public void homeRouteStartsTheHomeShell() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeService schemes = AppContextHolder.getService(SchemeService.class.getName());

        schemes.openScheme(app, "tuyaSmart://home?tab=scene", null, 0);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("scene", started.getStringExtra("tab"));
    }

    @Test
    public void dialogOfAnIntentShowsOncePerId() throws Exception {
        logIn();
        FamilyHomeActivity home = (FamilyHomeActivity) startLauncher();
        Intent event = new Intent().putExtra("event_type", "show_dialog").putExtra("dialog_id", "d1")
                .putExtra("dialog_title", "Notice").putExtra("dialog_txt", "Home shared with you");

        home.onNewIntent(event);
        Dialog first = ShadowDialog.getLatestDialog();
        home.onNewIntent(event);

        assertNotNull(first);
        assertTrue(first.isShowing());
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(find(first.getWindow().getDecorView(), "Home shared with you"));
    }
}
