package com.tuya.smart.ipc.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;
import static unnamed.SharedSteps.openRoute;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.CameraMessageCloud;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterAppTest {

    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        DeviceBean camera = logInWithDevice("cam1");
        camera.setName("Porch");
        CameraMessageCloud.put("cam1", message("m1", "ipc_motion", now, "Motion", "/pics/m1.jpg", null));
        CameraMessageCloud.put("cam1", message("m2", "ipc_doorbell", now - 1, "Doorbell", "/pics/m2.jpg", "/videos/m2.mp4@0123456789abcdef"));
        CameraMessageCloud.put("cam1", message("m3", "ipc_motion", now - 3 * 86400, "Motion", "/pics/m3.jpg", null));
        CameraMessageCloud.put("other", message("o1", "ipc_motion", now, "Motion", "/pics/o1.jpg", null));
        CameraMessageCloud.putClass("Doorbell", "ipc_doorbell");
    }

    @After
    public void tearDown() {
        CameraMessageCloud.clear();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    static JSONObject message(String id, String code, long time, String type, String picture, String video) {
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("msgCode", code);
        message.put("time", time);
        message.put("msgTypeContent", type);
        message.put("msgContent", "Porch");
        message.put("attachPics", picture);
        if (video != null) {
            message.put("attachVideos", new String[]{video});
        }
        return message;
    }

    static IPCCameraMessageCenterActivity open() {
        return openRoute("tuyaSmart://camera_message_panel?extra_camera_uuid=cam1", IPCCameraMessageCenterActivity.class);
    }

    static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.camera_more_motion_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String eventOf(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_time_range_event_model)).getText().toString();
    }

    @Test
    public void theRouteListsTheCamerasMessagesOfTodayNewestFirst() {
        RecyclerView list = list(open());

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Motion", eventOf(list, 0));
        assertEquals("Doorbell", eventOf(list, 1));
    }

    @Test
    public void aClassShowsOnlyItsMessages() {
        IPCCameraMessageCenterActivity screen = open();
        RecyclerView classes = screen.findViewById(R.id.message_center_type_rv);
        screen.findViewById(R.id.class_selector_tv).performClick();
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 1000);

        classes.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Doorbell", eventOf(list, 0));
        assertEquals("Doorbell", ((TextView) screen.findViewById(R.id.class_selector_tv)).getText().toString());
    }

    @Test
    public void aClassPickedBeforeTheLastListCameShowsOnlyItsMessages() {
        IPCCameraMessageCenterActivity screen = open();
        RecyclerView classes = screen.findViewById(R.id.message_center_type_rv);
        for (int pick = 0; pick < 2; pick++) {
            screen.findViewById(R.id.class_selector_tv).performClick();
            classes.measure(0, 0);
            classes.layout(0, 0, 1000, 1000);
            classes.getChildAt(pick).performClick();
        }
        ShadowLooper.idleMainLooper();

        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Doorbell", eventOf(list, 0));
    }

    @Test
    public void chosenMessagesAreDeletedFromTheCloudAndTheList() {
        IPCCameraMessageCenterActivity screen = open();
        screen.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        RecyclerView list = list(screen);
        list.getChildAt(1).performClick();
        TextView delete = screen.findViewById(R.id.camera_message_delete_confirm);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertTrue(delete.getText().toString().endsWith("(1)"));

        delete.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[m1, m3]", CameraMessageCloud.messages("cam1").stream().map(m -> m.getString("id")).sorted().collect(java.util.stream.Collectors.toList()).toString());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("Motion", eventOf(list(screen), 0));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void aPushedMessageOpensItsMediaScreenByType() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, "tuyaSmart://msg_media_play?type=2&devId=cam1&mediaUrl=%2Fpics%2Fm1.jpg&msgTime=" + now
                + "&msgTitle=Motion&msgId=m1&showDelete=true", null, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraPhotoActivity.class.getName(), intent.getComponent().getClassName());

        CameraPhotoActivity photo = Robolectric.buildActivity(CameraPhotoActivity.class, intent).setup().get();
        assertEquals("Motion", ((TextView) photo.findViewById(R.id.album_title)).getText().toString());
        assertEquals(View.GONE, photo.findViewById(R.id.album_delete).getVisibility());
    }

    @Test
    public void aDayPickedInTheCalendarListsThatDaysMessages() {
        IPCCameraMessageCenterActivity screen = open();
        screen.findViewById(R.id.date_selector_tv).performClick();
        ViewGroup calendar = screen.findViewById(R.id.message_center_calendar_layout);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis((now - 3 * 86400) * 1000);
        if (day.get(java.util.Calendar.MONTH) != java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)) {
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
        }
        ShadowLooper.idleMainLooper();
        TextView cell = null;
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int column = 0; column < week.getChildCount(); column++) {
                TextView candidate = (TextView) week.getChildAt(column);
                if (candidate.getText().toString().equals(String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)))) {
                    cell = candidate;
                }
            }
        }
        assertEquals(0xFF4B5EEF, cell.getCurrentTextColor());

        cell.performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView list = list(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                ((TextView) screen.findViewById(R.id.date_selector_tv)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 0; i < 23; i++) {
            CameraMessageCloud.put("cam1", message("n" + i, "ipc_motion", now - 2 - i, "Older", "/pics/n.jpg", null));
        }
        IPCCameraMessageCenterActivity screen = open();
        RecyclerView list = list(screen);
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();

        assertEquals(25, list.getAdapter().getItemCount());
    }
}
