package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DoorbellPanelTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        DeviceBean bell = new DeviceBean();
        bell.setDevId("bell1");
        bell.setName("Front door");
        bell.setIsOnline(true);
        TuyaHomeSdk.getDataInstance().addDeviceBean(bell);
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private DoorBellCallingActivity ring() {
        Business.putAnswer("ipc.doorbell.ring.picture", "{\"url\":\"http://pics.example.com/m7.jpg\"}");
        Intent intent = new Intent(app, DoorBellCallingActivity.class)
                .putExtra("devId", "bell1")
                .putExtra("msgid", "m7")
                .putExtra("extra_camera_type", "doorbell");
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
    public void boundLocksAreListedAndTheButtonUnbindsThem() {
        Business.putAnswer("ipc.doorbell.lock.bound", "[{\"id\":\"lock1\",\"name\":\"Lock\",\"customName\":\"Back gate\"}]");
        Intent intent = new Intent(app, DoorbellRemoteUnlockActivity.class).putExtra("extra_camera_uuid", "bell1");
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
        Intent intent = new Intent(app, DoorbellRemoteUnlockActivity.class).putExtra("extra_camera_uuid", "bell1");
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
}
