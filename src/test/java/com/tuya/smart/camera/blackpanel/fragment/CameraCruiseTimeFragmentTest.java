package com.tuya.smart.camera.blackpanel.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraCruiseTimeFragmentTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.onDestroy();
    }

    private static SchemaBean schema(String code) {
        SchemaBean bean = new SchemaBean();
        bean.code = code;
        return bean;
    }

    @Test
    public void theCameraCruisesAtTheTimeShownOnceTheUserPicksIt() {
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        Map<String, SchemaBean> schemaMap = new HashMap<>();
        schemaMap.put("162", schema("cruise_time_mode"));
        schemaMap.put("163", schema("cruise_time"));
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schemaMap);
        camera.productBean = new ProductBean();
        camera.productBean.setSchemaInfo(info);
        camera.dps.put("162", "0");
        camera.dps.put("163", "{\"timeStart\":\"08:00\",\"timeEnd\":\"18:30\"}");
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CameraCruiseTimeFragment fragment = CameraCruiseTimeFragment.newInstance("cam1");
        fragment.show(activity.getSupportFragmentManager(), "cruise_time");
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cruise_model_all_select).getVisibility());

        dialog.findViewById(R.id.cruise_model_pre).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1", camera.dps.get("162"));
        assertEquals("18:30", JSON.parseObject(String.valueOf(camera.dps.get("163"))).getString("timeEnd"));
    }
}
