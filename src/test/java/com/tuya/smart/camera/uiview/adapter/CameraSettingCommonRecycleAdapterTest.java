package com.tuya.smart.camera.uiview.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingCommonRecycleAdapterTest {

    private final List<String> reported = new ArrayList<>();

    private final OnItemOperateListener listener = new OnItemOperateListener() {
        @Override
        public void onClick(String itemType) {
            reported.add("click " + itemType);
        }

        @Override
        public void onChecked(String itemType, boolean isChecked) {
            reported.add("check " + itemType + " " + isChecked);
        }

        @Override
        public void onSwitched(String itemType, boolean isSwitched) {
            reported.add("switch " + itemType + " " + isSwitched);
        }

        @Override
        public void onProgressChanged(String itemType, int progress) {
            reported.add("progress " + itemType + " " + progress);
        }
    };

    @Test
    public void drawsEachRowKindAndReportsTheUsersChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        CameraSettingCommonRecycleAdapter adapter = new CameraSettingCommonRecycleAdapter(activity, listener);
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new TitleItem("Basic", 0));
        items.add(new SwitchItem("flip", "Flip picture", null, false));
        items.add(new CheckItem("night_auto", "Auto", null, true));
        items.add(new NormaItem("info", "Device info", "cam1", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true, true, false));
        adapter.setItems(items);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        assertEquals(4, list.getChildCount());
        assertEquals("Basic", ((TextView) list.getChildAt(0)).getText().toString());
        ((SwitchButton) list.getChildAt(1).findViewById(R.id.sb_switch)).setChecked(true);
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        assertEquals("cam1", ((TextView) list.getChildAt(3).findViewById(R.id.menu_tv_status)).getText().toString());

        assertEquals(List.of("switch flip true", "check night_auto false", "click info"), reported);
    }
}
