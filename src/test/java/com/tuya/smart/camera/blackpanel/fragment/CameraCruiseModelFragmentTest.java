package com.tuya.smart.camera.blackpanel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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

import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraCruiseModelFragmentTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.onDestroy();
    }

    @Test
    public void showsTheCamerasCruiseModeAndSendsTheChosenOne() {
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        SchemaBean cruise = new SchemaBean();
        cruise.code = "cruise_mode";
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(Map.of("161", cruise));
        camera.productBean = new ProductBean();
        camera.productBean.setSchemaInfo(info);
        camera.dps.put("161", "1");
        TuyaHomeSdk.getDataInstance().addDeviceBean(camera);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CameraCruiseModelFragment fragment = CameraCruiseModelFragment.newInstance("cam1", 3);
        fragment.show(activity.getSupportFragmentManager(), "cruise");
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cruise_model_pre_select).getVisibility());

        dialog.findViewById(R.id.cruise_model_all).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("0", camera.dps.get("161"));
        assertTrue(fragment.getDialog() == null || !fragment.getDialog().isShowing());
    }
}
