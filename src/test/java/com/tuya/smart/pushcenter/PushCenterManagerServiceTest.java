package com.tuya.smart.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.pushcenter.view.PopDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.tuya.smart.pushcenter.parser.MessageFilter;

import unnamed.AppContextHolder;
import unnamed.AppInitHelper;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PushCenterManagerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PushCenterService pushCenter = AppContextHolder.getService(PushCenterService.class.getName());

    @Test
    public void aPushInTheBackgroundBecomesOneNotificationThatOpensItsLink() {
        AppInitHelper.exitApp();
        MessageFilter.msgList.clear();
        PushBean push = PushUtil.parseMessage("tuya://c?type=common&msgId=m1&ts=100&ct=Door&cc=Front+door+opened&link=tuyaSmart%3A%2F%2Fhome");

        pushCenter.onPostData(push, "fcm");
        pushCenter.onPostData(push, "mqtt");
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Door", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Front door opened", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.tuya.smart.action.router", tap.getAction());
        assertEquals("tuyaSmart://home", tap.getStringExtra("url"));
    }

    @Test
    public void aPushRepeatedOnAnotherChannelIsShownOnceAfterAnotherPushOfTheSameSecond() {
        AppInitHelper.exitApp();
        MessageFilter.msgList.clear();
        PushBean door = PushUtil.parseMessage("tuya://c?type=common&msgId=m3&ts=1700000000100&ct=Door&cc=Front+door+opened");
        PushBean window = PushUtil.parseMessage("tuya://c?type=common&msgId=m4&ts=1700000000500&ct=Window&cc=Window+opened");

        pushCenter.onPostData(door, "fcm");
        pushCenter.onPostData(window, "fcm");
        pushCenter.onPostData(window, "mqtt");
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aTappedDoorbellPushOpensTheCameraUnlessAnInterceptorTakesIt() {
        PushBean push = PushUtil.parseMessage("tuya://c?type=doorbell&msgId=m2&ts=200&ct=Ring&devId=d1");
        boolean[] intercept = {true};
        pushCenter.addPushJumpInterceptor(bean -> intercept[0] && "m2".equals(bean.getMsgId()));

        pushCenter.parsePushBean(push);
        assertNull(shadowOf(app).getNextStartedActivity());

        intercept[0] = false;
        pushCenter.parsePushBean(push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("tuyaSmart://camera_action", opened.getStringExtra("url"));
        assertEquals("d1", opened.getBundleExtra("params").getString("devId"));
    }

    /** A screen over which the popup cannot attach. */
    public static class UserTipsActivity extends Activity {
    }

    @Test
    public void aPopupShowsOverTheOpenScreenOrOnItsOwnScreenOverAListedOne() {
        Robolectric.buildActivity(Activity.class).setup();
        pushCenter.showPopWindow("Door", "Someone rang");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("Someone rang", ((TextView) popup.getContentView().findViewById(R.id.tv_push_msg)).getText().toString());

        Activity tips = Robolectric.buildActivity(UserTipsActivity.class).setup().get();
        pushCenter.showPopWindow("Door", "Ring again");
        Intent own = shadowOf(tips).getNextStartedActivity();
        assertEquals(PopDialogActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("Ring again", own.getBundleExtra("bundle").getString("content"));
    }
}
