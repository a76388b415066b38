package com.tuya.smart.ipc.camera.tocopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.find;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.openRoute;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaUserInstance;
import com.tuya.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TocoPanelAppTest {

    @Before
    public void setUp() {
        DeviceBean camera = logInWithDevice("toco1");
        camera.setName("Old camera");
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private TOCOCameraPanelActivity open() {
        return openRoute("tuyaSmart://toco_camera_panel?extra_camera_uuid=toco1", TOCOCameraPanelActivity.class);
    }

    @Test
    public void thePanelSaysTheCameraIsUnsupportedAndOffersTheTransferGuide() {
        Business.putAnswer(TuyaUserInstance.API_COMMON_CONFIG, "{\"toco_transfer_guide\":\"https://help.example.com/toco\"}");

        TOCOCameraPanelActivity panel = open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        find(dialog.getWindow().getDecorView(), panel.getString(R.string.ipc_toco_unsupport_dig_detail)).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("help.example.com/toco"));
    }

    @Test
    public void withoutTheCloudsConfigNoDialogShowsOverTheNamedPanel() {
        TOCOCameraPanelActivity panel = open();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Old camera", ((TextView) panel.findViewById(R.id.tb_title_view)).getText().toString());
    }
}
