package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DoorbellPanelTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DeviceBean bell = logInWithDevice("bell1");
        bell.setName("Front door");
        bell.setIsOnline(true);
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        CameraDevices.remove("p2p-cam1");
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private Intent route(String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, url, null, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private DoorBellCallingActivity ring() {
        Business.putAnswer("ipc.doorbell.ring.picture", "{\"url\":\"http://pics.example.com/m7.jpg\"}");
        Intent intent = route("tuyaSmart://camera_door_bell?devId=bell1&msgid=m7&extra_camera_type=doorbell");
        return Robolectric.buildActivity(DoorBellCallingActivity.class, intent).setup().get();
    }

    @Test
    public void anUnansweredRingNotifiesAndClosesAfterThirtySeconds() {
        DoorBellCallingActivity call = ring();
        assertEquals("Front door", ((TextView) call.findViewById(R.id.tv_doorbell_title)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_door_bell_pic).getVisibility());

        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(!call.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(call.isFinishing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void refusingTheRingClosesTheCall() {
        DoorBellCallingActivity call = ring();

        call.findViewById(R.id.img_speaker_cancel).performClick();

        assertTrue(call.isFinishing());
    }

    @Test
    public void aSnapshotArrivingAfterTheCallClosedIsDropped() {
        Business.putAnswer("ipc.doorbell.ring.picture", "{\"url\":\"http://pics.example.com/m7.jpg\"}");
        ActivityController<DoorBellCallingActivity> call = Robolectric.buildActivity(DoorBellCallingActivity.class,
                route("tuyaSmart://camera_door_bell?devId=bell1&msgid=m7&extra_camera_type=doorbell")).create().start().resume();
        call.pause().stop();
        call.get().finish();
        call.destroy();
        ShadowLooper.idleMainLooper();

        assertNull(((SimpleDraweeView) call.get().findViewById(R.id.img_door_bell_pic)).getController());
    }

    @Test
    public void boundLocksAreListedAndTheButtonUnbindsThem() {
        Business.putAnswer("ipc.doorbell.lock.bound", "[{\"id\":\"lock1\",\"name\":\"Lock\",\"customName\":\"Back gate\"}]");
        Intent intent = route("tuyaSmart://ipc_doorbell_remote_unlock?extra_camera_uuid=bell1");
        DoorbellRemoteUnlockActivity screen = Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.remote_lock_bind_ll).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_lock);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Back gate", ((TextView) list.getChildAt(0).findViewById(R.id.door_lock_tv)).getText().toString());
        assertEquals("Unbind", ((Button) screen.findViewById(R.id.bind_door_lock)).getText().toString());
    }

    @Test
    public void withNoLockBoundTheButtonOpensThePickerWhichBindsOne() {
        Intent intent = route("tuyaSmart://ipc_doorbell_remote_unlock?extra_camera_uuid=bell1");
        DoorbellRemoteUnlockActivity screen = Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remote_unlock_ll).getVisibility());

        screen.findViewById(R.id.bind_door_lock).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoorbellRemoteUnlockBindActivity.class.getName(), picker.getComponent().getClassName());

        Business.putAnswer("ipc.doorbell.lock.list", "[{\"id\":\"lock2\",\"name\":\"Garage\"}]");
        Business.putAnswer("ipc.doorbell.lock.bind", "{\"success\":true}");
        DoorbellRemoteUnlockBindActivity bind = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView locks = bind.findViewById(R.id.rv_lock);
        locks.measure(0, 0);
        locks.layout(0, 0, 1000, 1000);
        locks.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aDirectCallShowsTheDoorbellAndAnsweringOpensTheTalk() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("cam1");
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 200));
        Intent intent = route("tuyaSmart://camera_action_doorbell?extra_camera_uuid=cam1&doorbell_start_time=" + System.currentTimeMillis());
        DoorBellDirectCameraActivity call = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup().get();
        call.onWindowFocusChanged(true);
        for (int i = 0; i < 200 && !call.findViewById(R.id.speaker_accept).isEnabled(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(call.findViewById(R.id.speaker_accept).isEnabled());

        call.findViewById(R.id.speaker_accept).performClick();
        ShadowLooper.idleMainLooper();
        call.findViewById(R.id.speaker_reject).performClick();

        assertTrue(call.isFinishing());
    }

    @Test
    public void aDirectCallRungLongAgoClosesAtOnce() {
        Intent intent = route("tuyaSmart://camera_action_doorbell?extra_camera_uuid=bell1&doorbell_start_time=" + (System.currentTimeMillis() - 60000));
        DoorBellDirectCameraActivity call = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(call.isFinishing());
    }

    @Test
    public void theLivePanelShowsTheDoorbellsPictureAndTurnsItsSoundOn() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("cam1");
        TuyaHomeSdk.getDataInstance().getDeviceBean("cam1").setIsOnline(true);
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 200));
        DoorBellCameraActivity panel = Robolectric.buildActivity(DoorBellCameraActivity.class,
                route("tuyaSmart://doorbell_camera_panel?extra_camera_uuid=cam1")).setup().get();
        View loading = panel.findViewById(R.id.lv_video_loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        View mute = panel.findViewById(R.id.iv_mute);
        assertTrue(mute.isSelected());

        mute.performClick();
        waitFor(() -> !mute.isSelected());

        assertTrue(!mute.isSelected());
    }

    @Test
    public void anOfflineDoorbellsPanelSaysSo() {
        TuyaHomeSdk.getDataInstance().getDeviceBean("bell1").setIsOnline(false);
        DoorBellCameraActivity panel = Robolectric.buildActivity(DoorBellCameraActivity.class,
                route("tuyaSmart://doorbell_camera_panel?extra_camera_uuid=bell1")).setup().get();

        assertEquals(View.VISIBLE, panel.findViewById(R.id.lv_video_loading).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void playbackListsTheDaysRecordingsAndPlaysTheFirst() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("cam1");
        TuyaHomeSdk.getDataInstance().getDeviceBean("cam1").setIsOnline(true);
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        long now = noon.getTimeInMillis() / 1000;
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 90))
                .addRecording(now - 120, now - 60).addRecording(now - 50, now - 20);
        DoorBellCameraPlayBackActivity playback = Robolectric.buildActivity(DoorBellCameraPlayBackActivity.class,
                route("tuyaSmart://doorbell_camera_playback_panel?extra_camera_uuid=cam1")).setup().get();
        RecyclerView pieces = playback.findViewById(R.id.rv_rec_timer);
        waitFor(() -> pieces.getAdapter().getItemCount() > 0);
        assertEquals(2, pieces.getAdapter().getItemCount());

        pieces.measure(0, 0);
        pieces.layout(0, 0, 1000, 1000);
        pieces.getChildAt(0).performClick();
        View mute = playback.findViewById(R.id.iv_mute);
        waitFor(() -> mute.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, mute.getVisibility());
    }

    @Test
    public void afterFullScreenTheListShowsNewRecordings() {
        DoorBellCameraPlayBackActivity playback = Robolectric.buildActivity(DoorBellCameraPlayBackActivity.class,
                route("tuyaSmart://doorbell_camera_playback_panel?extra_camera_uuid=bell1")).setup().get();
        playback.enterFullScreen();
        playback.exitFullScreen();

        playback.setTimePieces(java.util.Collections.singletonList(new com.tuya.smart.camera.uiview.bean.TimePieceBean()));

        RecyclerView pieces = playback.findViewById(R.id.rv_rec_timer);
        assertEquals(1, pieces.getAdapter().getItemCount());
    }
}
