package com.tuya.smart.netdiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.netdiagnosis.NetDiagnosisConfig;
import com.tuya.netdiagnosis.model.DomainPort;
import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.tuya.netdiagnosis.ui.NetDiagnosisGoingActivity;
import com.tuya.netdiagnosis.ui.NetDiagnosisResultActivity;
import com.tuya.netdiagnosis.ui.NetDiagnosisUploadActivity;
import com.tuya.smart.api.service.SchemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisModuleAppTest {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent route(String url) {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, url, null, 0);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void diagnosisProbesTheConfiguredPortAndCopiesItsLog() throws Exception {
        DomainPort[] before = NetDiagnosisConfig.getUrls();
        try (ServerSocket server = new ServerSocket(0)) {
            NetDiagnosisActivity home = Robolectric.buildActivity(NetDiagnosisActivity.class, route("tuyaSmart://netdiagnosis_home")).setup().get();
            assertEquals("Network diagnosis", home.getToolbar().getTitle());
            assertEquals(0xff303030, home.getWindow().getStatusBarColor());
            NetDiagnosisConfig.setUrls(new DomainPort[]{new DomainPort("127.0.0.1", "API Domain", server.getLocalPort(), false, true, false)});
            home.findViewById(R.id.netDiagnosis).performClick();
            assertTrue(home.isFinishing());

            NetDiagnosisGoingActivity going = Robolectric.buildActivity(NetDiagnosisGoingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            Intent result = null;
            for (int i = 0; i < 750 && result == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                result = shadowOf(going).getNextStartedActivity();
            }
            String log = result.getStringExtra("EXTRA_RESULT");
            assertTrue(log, log.contains("TCP connect 127.0.0.1:" + server.getLocalPort() + " #3: "));

            NetDiagnosisUploadActivity upload = Robolectric.buildActivity(NetDiagnosisUploadActivity.class, result).setup().get();
            upload.findViewById(R.id.netDiagnosisUpload).performClick();
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(log, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            NetDiagnosisConfig.setUrls(before);
        }
    }

    @Test
    public void resultScreenShowsTheLogAndItsMenuCopiesIt() {
        NetDiagnosisResultActivity result = Robolectric.buildActivity(NetDiagnosisResultActivity.class,
                new Intent(caller, NetDiagnosisResultActivity.class).putExtra("EXTRA_RESULT", "TCP connect ok")).setup().get();
        assertEquals("TCP connect ok", ((TextView) result.findViewById(R.id.netDiagnosisLog)).getText().toString());

        ((androidx.appcompat.widget.Toolbar) result.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.actionCopyLog, 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TCP connect ok", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkErrorDialogLeadsToTheDiagnosis() {
        assertEquals(null, route("tuyaSmart://netdiagnosis_action?action=showNetDiagnosisDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "The network is not working.") != null);

        View confirm = find(dialog.getWindow().getDecorView(), "Help");
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        assertEquals(NetDiagnosisActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
