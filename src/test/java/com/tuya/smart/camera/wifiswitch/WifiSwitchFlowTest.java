package com.tuya.smart.camera.wifiswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.wifiswitch.activity.ConnectNetworkActivity;
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.tuya.smart.camera.wifiswitch.activity.WifiLinkingActivity;
import com.tuya.smart.camera.wifiswitch.activity.WifiSwitchActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaWifiBackupInstance;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class WifiSwitchFlowTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started, which must be started for a result so that its result comes back. */
    private static Intent startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started.requestCode >= 0);
        return started.intent;
    }

    @Test
    public void theCameraMovesToAKnownNetworkTheUserPicks() throws Exception {
        DeviceBean device = logInWithDevice("cam7");
        device.isOnline = true;
        CurrentWifiInfoBean current = new CurrentWifiInfoBean();
        current.ssid = "home-ap";
        current.signal = -60;
        current.network = "wifi";
        TuyaWifiBackupInstance.reportCurrentWifi("cam7", current);
        BackupWifiBean office = new BackupWifiBean();
        office.ssid = "office";
        office.passwd = "secret";
        TuyaHomeSdk.getWifiBackupManager("cam7").setBackupWifiNetworks(List.of(office), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, "tuyaSmart://camera_wifi_switch?extra_camera_uuid=cam7", null, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        DeviceMessageActivity message = Robolectric.buildActivity(DeviceMessageActivity.class, started).setup().get();
        assertEquals("home-ap", text(message, R.id.tv_current));
        assertEquals("80%", text(message, R.id.tv_strength));

        message.findViewById(R.id.rl_switch).performClick();
        Intent switching = startedForResult(message);
        WifiSwitchActivity switcher = Robolectric.buildActivity(WifiSwitchActivity.class, switching).setup().get();
        RecyclerView list = switcher.findViewById(R.id.rv_wifi_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("office", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_wifi_name)).getText().toString());

        list.getChildAt(0).performClick();
        ConnectNetworkActivity connect = Robolectric.buildActivity(ConnectNetworkActivity.class, startedForResult(switcher)).setup().get();
        ((TextView) connect.findViewById(R.id.et_wifi_password)).setText("secret12");
        connect.findViewById(R.id.rl_wifi_link).performClick();
        WifiLinkingActivity linking = Robolectric.buildActivity(WifiLinkingActivity.class, startedForResult(connect)).setup().get();

        assertEquals(100, shadowOf(linking).getResultCode());
        assertEquals(true, linking.isFinishing());
        shadowOf(message).receiveResult(switching, 100, null);
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("office", text(message, R.id.tv_current));
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        TuyaHomeSdk.getWifiBackupManager("cam7").getCurrentWifiInfo(new com.tuya.smart.sdk.api.ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                assertEquals("office", result.ssid);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
    }
}
