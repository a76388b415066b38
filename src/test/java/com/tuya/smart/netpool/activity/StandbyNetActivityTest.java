package com.tuya.smart.netpool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaWifiBackupInstance;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class StandbyNetActivityTest {

    private static BackupWifiBean wifi(String ssid) {
        BackupWifiBean bean = new BackupWifiBean();
        bean.ssid = ssid;
        return bean;
    }

    private static List<String> stored(String devId) {
        List<String> out = new ArrayList<>();
        TuyaHomeSdk.getWifiBackupManager(devId).getBackupWifiNetworks(new ITuyaDataCallback<List<BackupWifiBean>>() {
            @Override
            public void onSuccess(List<BackupWifiBean> list) {
                for (BackupWifiBean bean : list) {
                    out.add(bean.ssid);
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSwipedAwayNetworkIsGoneFromTheDeviceAfterFinish() {
        DeviceBean device = new DeviceBean();
        device.setDevId("dev9");
        device.setIsOnline(true);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        CurrentWifiInfoBean current = new CurrentWifiInfoBean();
        current.ssid = "home-ap";
        TuyaWifiBackupInstance.reportCurrentWifi("dev9", current);
        List<BackupWifiBean> backups = new ArrayList<>();
        backups.add(wifi("office"));
        backups.add(wifi("cafe"));
        TuyaHomeSdk.getWifiBackupManager("dev9").setBackupWifiNetworks(backups, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://DeviceNetInfo?devId=dev9", null, 0);
        Intent started = shadowOf(panel).getNextStartedActivity();
        DeviceNetInfoActivity info = Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
        info.findViewById(R.id.ll_standby_wrapper).performClick();
        Intent standbyIntent = shadowOf(info).getNextStartedActivity();
        StandbyNetActivity standby = Robolectric.buildActivity(StandbyNetActivity.class, standbyIntent).setup().get();

        RecyclerView list = standby.findViewById(R.id.net_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("home-ap", text(list.getChildAt(0), R.id.tv_ssid));
        SwipeMenuLayout office = (SwipeMenuLayout) list.getChildAt(1);
        assertEquals("office", text(office, R.id.tv_ssid));

        TextView delete = (TextView) ((ViewGroup) office.getChildAt(2)).getChildAt(0);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        Toolbar toolbar = standby.findViewById(R.id.toolbar_top_view);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && "Finish".contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }

        assertEquals(List.of("cafe"), stored("dev9"));
        assertTrue(standby.isFinishing());
    }
}
