package com.tuya.smart.appshell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AppShellActivityTest {

    @Test
    public void theShellHostsItsTabsAndSetsUpTheHomeWorkspace() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, AppShellActivity.class.getName());

        AppShellActivity shell = Robolectric.buildActivity(AppShellActivity.class, intent).setup().get();

        assertNotNull(shell.findViewById(R.id.fl_main));
        assertFalse(shell.isFinishing());
        // the home workspace put the launcher shortcuts up
        assertEquals(2, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }

    @Test
    public void backWithNoTabToTakeItClosesTheShell() {
        AppShellActivity shell = Robolectric.buildActivity(AppShellActivity.class).setup().get();

        shell.onBackPressed();

        assertTrue(shell.isFinishing());
    }
}
