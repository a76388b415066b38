package com.tuya.smart.ipc.cloud.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.cloud.panel.adapter.CloudDayListAdapter;
import com.tuya.smart.ipc.cloud.panel.adapter.TimeRangeListAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CloudPanelListsTest {

    private final Context context = new ContextThemeWrapper(AppContextHolder.getContext(), R.style.CameraTheme);

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static CloudDayBean day(String uploadDay) {
        CloudDayBean day = new CloudDayBean();
        day.setUploadDay(uploadDay);
        return day;
    }

    @Test
    public void aTappedDayIsTheOnlySelectedOneAndShowsSelected() {
        List<CloudDayBean> picked = new ArrayList<>();
        CloudDayListAdapter adapter = new CloudDayListAdapter(context, picked::add);
        CloudDayBean first = day("2026-12-14");
        CloudDayBean second = day("2026-12-15");
        first.setStatus(CloudDayBean.STATUS.SELECT);
        adapter.setDays(Arrays.asList(first, second));
        RecyclerView list = show(adapter);

        assertEquals("12.15", ((TextView) list.getChildAt(1).findViewById(R.id.tv_day)).getText().toString());
        list.getChildAt(1).performClick();

        assertEquals(Arrays.asList(second), picked);
        assertEquals(CloudDayBean.STATUS.UN_SELECT, first.getStatus());
        assertEquals(CloudDayBean.STATUS.SELECT, second.getStatus());
        adapter.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView firstText = list.getChildAt(0).findViewById(R.id.tv_day);
        TextView secondText = list.getChildAt(1).findViewById(R.id.tv_day);
        assertFalse(firstText.isSelected());
        assertTrue(secondText.isSelected());
        assertEquals(0xFFFF5A28, secondText.getCurrentTextColor());
        assertEquals(0xFF666666, firstText.getCurrentTextColor());
    }

    @Test
    public void aRecordingRowShowsItsStartInTheCamerasZoneAndTellsItsPosition() {
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cloudCam");
        camera.timezoneId = "Asia/Tokyo";
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        TimeRangeBean range = new TimeRangeBean();
        range.setStartTime(3600);
        range.setDescribe("Motion");
        range.setStatus(TimeRangeBean.STATUS.SELECT);
        List<Integer> positions = new ArrayList<>();
        TimeRangeListAdapter adapter = new TimeRangeListAdapter(context, "cloudCam", (timeRange, position) -> positions.add(position));
        adapter.setTimeRanges(Arrays.asList(new TimeRangeBean(), range), "key");
        RecyclerView list = show(adapter);

        View row = list.getChildAt(1);
        assertEquals("10:00:00", ((TextView) row.findViewById(R.id.tv_time_range_start_time)).getText().toString());
        assertEquals("Motion", ((TextView) row.findViewById(R.id.tv_time_range_event_model)).getText().toString());
        assertTrue(row.findViewById(R.id.rv_iv_oval).isSelected());
        row.performClick();
        assertEquals(Arrays.asList(1), positions);
        TuyaHomeSdk.newDeviceInstance("cloudCam").removeDevice(null);
    }
}
