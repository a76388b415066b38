package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MultiControlSwitchTest {

    private static void addSwitchDevice(String devId, String... dpIds) {
        Map<String, SchemaBean> schema = new HashMap<>();
        for (String id : dpIds) {
            SchemaBean dp = new SchemaBean();
            dp.setCode("switch_" + id);
            dp.setSchemaType("bool");
            schema.put(id, dp);
        }
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.name = devId;
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
    }

    private static String followers(Activity screen) {
        ViewPager below = screen.findViewById(R.id.panel_current_switch_item);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < below.getChildCount(); i++) {
            ViewGroup list = below.getChildAt(i).findViewById(R.id.ll_panel_switch_followers);
            if (below.getChildAt(i).getLeft() == below.getScrollX()) {
                for (int r = 0; r < list.getChildCount(); r++) {
                    text.append(((TextView) list.getChildAt(r)).getText());
                }
            }
        }
        return text.toString();
    }

    @Test
    public void eachSwitchOfTheDeviceShowsTheSwitchesThatFollowIt() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        addSwitchDevice("dual", "1", "2");
        TuyaHomeSdk.getDataInstance().getDeviceBean("dual").dpName = new HashMap<>(Map.of("1", "Left"));
        addSwitchDevice("stair", "1");
        TuyaHomeSdk.getDeviceMultiControlInstance().linkSwitches("dual", "2", "stair", "1", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DevMultiLinkActivity.start(host, "dual");
        DevMultiLinkActivity screen = Robolectric.buildActivity(DevMultiLinkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        TextView current = screen.findViewById(R.id.tv_panel_multi_switch_tv);
        assertEquals("Left", current.getText().toString());
        assertEquals("", followers(screen));

        ((ViewPager) screen.findViewById(R.id.panel_choose_switch)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();

        assertEquals("switch_2", current.getText().toString());
        assertEquals("stair · switch_1", followers(screen));
    }
}
