package com.tuya.smart.camera.uiview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void asksForEachPermissionAndGoesOnOnceBothAreGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDialog dialog = PermissionDialog.getInstance("cam1");
        dialog.show(activity.getSupportFragmentManager(), "permission");
        ShadowLooper.idleMainLooper();
        Dialog shown = dialog.getDialog();
        View next = shown.findViewById(R.id.iv_permission_next);
        assertFalse(next.isEnabled());

        shown.findViewById(R.id.rv_micro_permission).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.permissionChecker();
        assertTrue(next.isEnabled());
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
