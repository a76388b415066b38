package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraIPCGateWayTest {

    private static void device(String devId, String name, String parentId) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setName(name);
        device.setParentId(parentId);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
    }

    @Test
    public void theGatewaysDevicesAreListedAndASwipedAwayOneIsRemoved() {
        PanelMoreAppTest.camera("gw1", new Object[0][]);
        device("sub1", "Garden camera", "gw1");
        device("other", "Kitchen camera", "gw2");
        CameraSettingActivity hub = Robolectric.buildActivity(CameraSettingActivity.class,
                SettingsFromTheStartTest.route("tuyaSmart://camera_panel_more?extra_camera_uuid=gw1")).setup().get();
        hub.onClick("gateway");
        CameraIPCGateWayActivity page = Robolectric.buildActivity(CameraIPCGateWayActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        RecyclerView list = page.findViewById(R.id.rv_swipe_gateway_devs);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        assertEquals("Garden camera", ((TextView) row.findViewById(R.id.tv_gateway_dev_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_devlist_error).getVisibility());

        ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();

        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("sub1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_devlist_error).getVisibility());
    }
}
