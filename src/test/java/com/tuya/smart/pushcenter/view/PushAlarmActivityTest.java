package com.tuya.smart.pushcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.api.PushCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PushAlarmActivityTest {

    @Test
    public void aSecurityAlarmOpensTheAlarmScreenAndLaterAlarmsAreCountedOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        PushCenterService pushCenter = AppContextHolder.getService(PushCenterService.class.getName());
        Map<String, Object> datas = new HashMap<>();
        datas.put("bizType", "securityMsg");
        datas.put("title", "Smoke alarm");
        datas.put("dn", "Kitchen sensor");
        datas.put("devId", "d9");
        PushAlarmBean alarm = new PushAlarmBean();
        alarm.setDatas(datas);

        pushCenter.parsePushAlarmBean(alarm);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushAlarmActivity.class.getName(), opened.getComponent().getClassName());
        PushAlarmActivity screen = Robolectric.buildActivity(PushAlarmActivity.class, opened).setup().get();
        assertEquals("Smoke alarm", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        pushCenter.parsePushAlarmBean(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        TextView more = screen.findViewById(R.id.tv_more_alarms);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("1 more alarms ", more.getText().toString());

        screen.findViewById(R.id.btn_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
