package com.tuya.smart.panel.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AlarmPresenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmTimersTest {

    private static final String SWITCH_DP = "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]";

    private static void addLamp(String devId) {
        DeviceBean device = logInWithDevice(devId);
        device.setIsOnline(true);
        SchemaBean schema = new SchemaBean();
        schema.setSchemaType("bool");
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(Collections.singletonMap("1", schema));
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
    }

    /** Routes as a device panel does and opens the screen the route started. */
    private static <T extends Activity> T route(String target, Bundle extras, Class<T> screen) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.jump(ActivityRouter.buildIntent(panel, target, extras));
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static List<AlarmTimerBean> stored(String devId, long groupId) {
        return stored(devId, groupId, null);
    }

    private static List<AlarmTimerBean> stored(String devId, long groupId, String task) {
        List<AlarmTimerBean> list = new ArrayList<>();
        TuyaHomeSdk.getTimerManagerInstance().getTimerList(devId, groupId, task, new ITuyaResultCallback<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> result) {
                list.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View firstRow(Activity list) {
        RecyclerView rows = list.findViewById(R.id.rv_lv_clock_time);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.getChildAt(0);
    }

    private static void setTime(Activity screen, int hour, int minute) {
        ((NumberPicker) screen.findViewById(R.id.np_meridiem)).setValue(hour >= 12 ? 1 : 0);
        ((NumberPicker) screen.findViewById(R.id.np_hour)).setValue(
                screen.findViewById(R.id.np_meridiem).getVisibility() == View.VISIBLE ? (hour % 12 == 0 ? 12 : hour % 12) : hour);
        ((NumberPicker) screen.findViewById(R.id.np_minute)).setValue(minute);
    }

    private static void save(AlarmSettingActivity screen) {
        screen.getToolBar().getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTimerAddedFromTheListIsStoredListedSwitchedAndDeleted() {
        addLamp("lamp-timer");
        Bundle extras = new Bundle();
        extras.putString("extra_devid", "lamp-timer");
        extras.putString("extra_dp", SWITCH_DP);
        AlarmActivity list = route("alarm", extras, AlarmActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_list_background_tips).getVisibility());

        list.findViewById(R.id.tv_empty_func).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AlarmSettingActivity setting = Robolectric.buildActivity(AlarmSettingActivity.class, add).setup().get();
        setTime(setting, 7, 30);
        // The switch data point is set to "Off" (index 1) on its option page.
        setting.onActivityResult(AlarmPresenter.REQUEST_DP, Activity.RESULT_OK, new Intent().putExtra("extra_choose_day_mode", "1"));
        setting.onActivityResult(AlarmPresenter.REQUEST_REPEAT, Activity.RESULT_OK, new Intent().putExtra("extra_choose_day_mode", "0111110"));
        save(setting);
        ShadowLooper.idleMainLooper();

        assertTrue(setting.isFinishing());
        List<AlarmTimerBean> timers = stored("lamp-timer", 0);
        assertEquals(1, timers.size());
        assertEquals("07:30", timers.get(0).getTime());
        assertEquals("0111110", timers.get(0).getLoops());
        assertEquals("{\"1\":false}", timers.get(0).getValue());
        View row = firstRow(list);
        assertEquals("Weekdays", text(row, R.id.tv_timer_repeat));
        assertEquals("Switch:Off  ", text(row, R.id.tv_timer_description));

        ((SwitchButton) row.findViewById(R.id.sb_timer_switch)).performClick();
        assertEquals(0, stored("lamp-timer", 0).get(0).getStatus());

        firstRow(list).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(stored("lamp-timer", 0).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_list_background_tips).getVisibility());
    }

    @Test
    public void anEditedTimerKeepsItsIdAndAGroupsTimersAreItsOwn() {
        addLamp("lamp-group-member");
        GroupBean group = new GroupBean();
        group.setId(71);
        group.setDevIds(Collections.singletonList("lamp-group-member"));
        TuyaHomeSdk.getDataInstance().addGroupBean(group);
        Bundle extras = new Bundle();
        extras.putString("extra_devid", "lamp-group-member");
        extras.putLong("extra_group_id", 71);
        extras.putString("extra_dp", SWITCH_DP);
        GroupAlarmActivity list = route("groupAlarm", extras, GroupAlarmActivity.class);
        list.findViewById(R.id.tv_empty_func).performClick();
        GroupAddAlarmActivity add = Robolectric.buildActivity(GroupAddAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        setTime(add, 21, 5);
        save(add);
        ShadowLooper.idleMainLooper();
        String id = stored(null, 71).get(0).getTimerId();

        firstRow(list).performClick();
        GroupAddAlarmActivity edit = Robolectric.buildActivity(GroupAddAlarmActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Edit timer", edit.getToolBar().getTitle().toString());
        setTime(edit, 22, 15);
        save(edit);
        ShadowLooper.idleMainLooper();

        List<AlarmTimerBean> timers = stored(null, 71);
        assertEquals(1, timers.size());
        assertEquals(id, timers.get(0).getTimerId());
        assertEquals("22:15", timers.get(0).getTime());
        assertEquals("{\"1\":true}", timers.get(0).getValue());
        assertTrue(stored("lamp-group-member", 0).isEmpty());
    }

    @Test
    public void aTasksTimersAreKeptApartFromTheDevicesOwn() {
        addLamp("lamp-task");
        Bundle extras = new Bundle();
        extras.putString("extra_devid", "lamp-task");
        extras.putString("extra_task_name", "wake");
        extras.putString("extra_dp", SWITCH_DP);
        NewDpAlarmActivity list = route("newAlarm", extras, NewDpAlarmActivity.class);
        list.findViewById(R.id.tv_empty_func).performClick();
        NewDpAlarmSettingActivity add = Robolectric.buildActivity(NewDpAlarmSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        setTime(add, 6, 45);
        save(add);
        ShadowLooper.idleMainLooper();

        assertEquals("06:45", stored("lamp-task", 0, "wake").get(0).getTime());
        assertTrue(stored("lamp-task", 0).isEmpty());
        assertTrue(text(firstRow(list), R.id.tv_timer_time).endsWith("6:45"));
    }
}
