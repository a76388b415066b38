package com.tuya.smart.camera.blackpanel.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraCloudMotionAdapterTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.onDestroy();
    }

    @Test
    public void listsNineMotionsAtTheCamerasTimeAndOffersTheRest() {
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.timezoneId = "Asia/Tokyo";
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        List<TimeRangeBean> motions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TimeRangeBean motion = new TimeRangeBean();
            motion.setStartTime(3600 * i);
            motions.add(motion);
        }
        CameraCloudMotionAdapter adapter = new CameraCloudMotionAdapter(activity, "cam1");
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((bean, position) -> tapped.add(position));
        adapter.setTimeRanges(motions);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        assertEquals(10, list.getChildCount());
        assertEquals("10:00:00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_cloud_time_start_time)).getText().toString());
        list.getChildAt(9).performClick();
        assertEquals(List.of(9), tapped);
    }
}
