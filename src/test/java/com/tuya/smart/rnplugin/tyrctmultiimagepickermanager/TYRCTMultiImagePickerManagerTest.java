package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.gallery.GalleryPickerAct;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class TYRCTMultiImagePickerManagerTest {

    /** The panel screen as the RN host: it asks the permission and answers with the user's choice. */
    public static class PanelScreen extends Activity implements PermissionAwareActivity {
        int answer;

        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            listener.onRequestPermissionsResult(requestCode, permissions, new int[]{answer});
        }
    }

    private final RnPanelHost host = new RnPanelHost();
    private final PanelScreen screen = Robolectric.buildActivity(PanelScreen.class).setup().get();

    private TYRCTMultiImagePickerManager picker(int answer) throws Exception {
        screen.answer = answer;
        host.context.onHostResume(screen);
        return host.module("panel", "TYRCTMultiImagePickerManager");
    }

    @Test
    public void thePanelAsksTheStoragePermissionAndOpensThePickerOnceGranted() {
        TYRCTSmartPanelActivity panel = SharedSteps.openRoute("tuyaSmart://panel_rn?devId=dev1&ui=lamp", TYRCTSmartPanelActivity.class);
        TYRCTMultiImagePickerManager picker = (TYRCTMultiImagePickerManager) panel.getPanelView().getRootView()
                .getReactInstanceManager().getNativeModule("TYRCTMultiImagePickerManager");
        picker.launchImageLibrary(Arguments.createMap(), args -> { });

        ShadowActivity.PermissionsRequest asked = shadowOf(panel).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(panel.getApplication()).grantPermissions(asked.requestedPermissions);
        panel.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(GalleryPickerAct.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePickedImagesComeBackToJs() throws Exception {
        TYRCTMultiImagePickerManager picker = picker(PackageManager.PERMISSION_GRANTED);
        CompletableFuture<Object> answer = new CompletableFuture<>();
        WritableMap params = Arguments.createMap();
        params.putInt("imageCount", 2);
        picker.launchImageLibrary(params, args -> answer.complete(args[0]));

        ArrayList<String> picked = new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg"));
        host.context.onActivityResult(screen, 16001, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickImgs", picked));

        WritableMap result = (WritableMap) answer.get(5, TimeUnit.SECONDS);
        assertTrue(result.getBoolean("success"));
        assertEquals(2, result.getArray("result").size());
        assertEquals("/sdcard/b.jpg", result.getArray("result").getMap(1).getString("path"));
    }

    @Test
    public void aCancelledPickAnswersNoSuccess() throws Exception {
        TYRCTMultiImagePickerManager picker = picker(PackageManager.PERMISSION_GRANTED);
        CompletableFuture<Object> answer = new CompletableFuture<>();
        picker.launchImageLibrary(Arguments.createMap(), args -> answer.complete(args[0]));

        host.context.onActivityResult(screen, 16001, Activity.RESULT_CANCELED, null);

        assertEquals(false, ((WritableMap) answer.get(5, TimeUnit.SECONDS)).getBoolean("success"));
    }

    @Test
    public void aDeniedPermissionTellsTheUserWhereToAllowIt() throws Exception {
        picker(PackageManager.PERMISSION_DENIED).launchImageLibrary(Arguments.createMap(), args -> { });

        TextView message = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Smart Home needs access");
        assertTrue(message != null);
    }

    private static TextView findText(android.view.View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
