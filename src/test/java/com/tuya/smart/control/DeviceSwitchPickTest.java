package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.activity.PanelSmartDeviceSwitchActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceSwitchPickTest {

    private static SchemaBean dp(String code, String type) {
        SchemaBean bean = new SchemaBean();
        bean.setCode(code);
        bean.setSchemaType(type);
        return bean;
    }

    private static String rowTitle(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_panel_menu_list_title)).getText().toString();
    }

    @Test
    public void aPickedSwitchOfTheDeviceGoesBackWithItsDataPointAndName() {
        DeviceBean device = logInWithDevice("wall-switch");
        Map<String, SchemaBean> schema = new HashMap<>();
        schema.put("1", dp("switch_1", "bool"));
        schema.put("2", dp("switch_2", "bool"));
        schema.put("7", dp("countdown_1", "value"));
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
        device.dpName = new HashMap<>(Collections.singletonMap("2", "Fan"));
        SceneBean scene = new SceneBean();
        scene.setId("night");
        scene.setName("Night");
        scene.setDevIds(Collections.singletonList("wall-switch"));
        TuyaHomeSdk.getSceneManagerInstance().putScene(scene);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PanelSmartDeviceSwitchActivity.start(caller, "wall-switch", "Wall switch");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        PanelSmartDeviceSwitchActivity screen = Robolectric.buildActivity(PanelSmartDeviceSwitchActivity.class, started).setup().get();

        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_recycler_device_switch_info)).getAdapter().getItemCount());
        assertEquals("switch_1", rowTitle(screen, R.id.rv_recycler_device_switch_info, 0));
        assertEquals("Night", rowTitle(screen, R.id.rv_recycler_device_switch_automation_info, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_switch_group_info).getVisibility());

        RecyclerView switches = screen.findViewById(R.id.rv_recycler_device_switch_info);
        switches.getChildAt(1).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", result.getStringExtra("dpId"));
        assertEquals("Fan", result.getStringExtra("switchName"));
        assertEquals("wall-switch", result.getStringExtra("devId"));
        TuyaHomeSdk.getSceneManagerInstance().clear();
    }
}
