package com.tuya.smart.netpool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.texts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaWifiBackupInstance;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceNetListActivityTest {

    private DeviceBean device;

    /** Opens the network switch screen from the device network screen's row. */
    private DeviceNetListActivity open() {
        device = new DeviceBean();
        device.setDevId("dev1");
        device.setIsOnline(true);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        CurrentWifiInfoBean current = new CurrentWifiInfoBean();
        current.ssid = "home-ap";
        current.network = "wifi";
        TuyaWifiBackupInstance.reportCurrentWifi("dev1", current);
        BackupWifiBean backup = new BackupWifiBean();
        backup.ssid = "home-5g";
        TuyaHomeSdk.getWifiBackupManager("dev1").setBackupWifiNetworks(List.of(backup), new IResultCallback() {
            public void onError(String code, String error) {
            }

            public void onSuccess() {
            }
        });

        DeviceNetInfoActivity info = Robolectric.buildActivity(DeviceNetInfoActivity.class,
                new Intent().putExtra("devId", "dev1")).setup().get();
        info.findViewById(R.id.ll_device_net_wrapper).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceNetListActivity.class, started).setup().get();
    }

    @Test
    public void pickingAStandbyNetworkMovesTheDevice() {
        DeviceNetListActivity activity = open();
        assertEquals("home-ap", ((TextView) activity.findViewById(R.id.tv_current_ssid)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_recycler_device_standby_net);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("home-5g", row.getText().toString());
        row.performClick();

        assertEquals("The device has switched network", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSwitchShowsItsErrorCode() {
        DeviceNetListActivity activity = open();
        activity.findViewById(R.id.rl_other).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_name)).setText("guest");
        ((EditText) ask.findViewById(R.id.et_password)).setText("secret");
        device.setIsOnline(false);
        ask.findViewById(R.id.ll_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View failed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(failed, shown);
        assertTrue(shown.contains("Error code: DEVICE_OFFLINE"));
    }
}
