package com.tuya.smart.commonbiz.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseLifecycleActivity;
import unnamed.DeviceShortcutInfo;

@RunWith(RobolectricTestRunner.class)
public class ShortcutServiceImplTest {

    @Test
    public void confirmedDevicePinsItsShortcutToTheDevicesPanelRoute() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        BaseLifecycleActivity panel = Robolectric.buildActivity(BaseLifecycleActivity.class).setup().get();
        AbsShortcutService service = AppContextHolder.getService(AbsShortcutService.class.getName());
        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) service.getPlugin(panel, 1);
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        assertTrue(plugin.createShortcut(panel, new DeviceShortcutInfo("dev7", "42", "Desk lamp", icon)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "Desk lamp") != null);
        find(dialog, "Add").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = panel.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("device_dev7", pinned.get(0).getId());
        Intent open = pinned.get(0).getIntent();
        assertEquals("tuyaSmart://pinned_shortcut", open.getStringExtra("url"));
        assertEquals("dev7", open.getStringExtra("shortcut_dev_id"));
        assertEquals("Added to the home screen", ShadowToast.getTextOfLatestToast());
    }
}
