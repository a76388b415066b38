package com.tuya.smart.ipc.cloud.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.middleware.cloud.TuyaSmartCameraCloud;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import unnamed.ActivityStack;
import unnamed.CameraNavigator;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraCloudActivityTest {

    @Before
    public void setUp() {
        DeviceBean camera = logInWithDevice("cam1");
        camera.setName("Porch");
        camera.uuid = "uuid1";
        camera.setProductId("pid1");
        camera.timezoneId = "UTC";
    }

    @After
    public void tearDown() {
        TuyaSmartCameraCloud.onDestroyTuyaSmartCamera();
        CameraDevices.remove("tuya-ipc-cloud");
        ActivityStack.clear();
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** The cloud manager answers on its own threads; the screen hears them on the main one. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static CameraCloudActivity open() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        CameraNavigator.openCloudPlayback(panel, "cam1", -1, false);
        return Robolectric.buildActivity(CameraCloudActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
    }

    private static void running(String days) {
        Business.putAnswer("tuya.customer.user.instance.served.get", "{\"servedStatus\":\"running\"}");
        Business.putAnswer("tuya.m.ipc.storage.info.day.count", days);
        Business.putAnswer("tuya.m.ipc.storage.secret.get", "{\"encryptKey\":\"0123456789abcdef\"}");
        Business.putAnswer("tuya.m.ipc.storage.read.authority.get", "{\"read\":true}");
    }

    @Test
    public void theLastDaysEventsAreListedFromTheCloudAndItsFirstPiecePlays() throws Exception {
        running("[{\"uploadDay\":\"2026-12-14\",\"sumDuration\":60},{\"uploadDay\":\"2026-12-15\",\"sumDuration\":120}]");
        long dayStart = 1797292800L; // 2026-12-15 00:00 UTC
        Business.putAnswer("tuya.m.ipc.storage.timeline.get", "[{\"startTime\":" + (dayStart + 60) + ",\"endTime\":" + (dayStart + 180) + ",\"prefix\":1}]");
        Business.putAnswer("tuya.m.ipc.storage.prefixs.get", "{}");
        Business.putAnswer("tuya.m.ipc.storage.event.timerange.query", "{\"totalCount\":2,\"datas\":[{\"startTime\":" + (dayStart + 60)
                + ",\"endTime\":" + (dayStart + 90) + ",\"describe\":\"Motion\"},{\"startTime\":" + (dayStart + 120) + ",\"endTime\":" + (dayStart + 150) + ",\"describe\":\"Sound\"}]}");

        CameraDevices.add("tuya-ipc-cloud").addCloudRecording(dayStart + 60, dayStart + 180);
        CameraCloudActivity screen = open();
        RecyclerView days = screen.findViewById(R.id.rv_day_list);
        RecyclerView events = screen.findViewById(R.id.rv_cloud_record_list);
        await(() -> events.getAdapter().getItemCount() > 0);

        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals(2, events.getAdapter().getItemCount());
        assertEquals(String.valueOf(dayStart), Business.lastSent("tuya.m.ipc.storage.event.timerange.query").get("timeGT"));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_content_ll).getVisibility());

        View play = screen.findViewById(R.id.iv_cloud_play);
        play.performClick();
        await(() -> "tuya_ipc_cloud_pause".contentEquals(play.getContentDescription()));
        assertEquals("tuya_ipc_cloud_pause", play.getContentDescription().toString());
    }

    @Test
    public void anUnsubscribedCameraOffersTheSubscription() throws Exception {
        Business.putAnswer("tuya.customer.user.instance.served.get", "{}");
        Business.putAnswer("tuya.m.ipc.storage.info.day.count", "[]");
        Business.putAnswer("tuya.m.ipc.storage.secret.get", "{}");
        Business.putAnswer("tuya.m.ipc.storage.read.authority.get", "{}");

        CameraCloudActivity screen = open();
        View empty = screen.findViewById(R.id.empty_content_ll);
        await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals("Cloud storage is not activated", ((TextView) screen.findViewById(R.id.empty_content)).getText().toString());
        assertEquals("Subscribe now", ((TextView) screen.findViewById(R.id.storage_opera_btn)).getText().toString());
    }
}
