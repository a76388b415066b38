package com.tuya.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static unnamed.SharedSteps.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DevUpgradeStatus;
import unnamed.R;
import unnamed.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private static void addDeviceWithNewFirmware(String devId) {
        DeviceBean device = new DeviceBean();
        device.devId = devId;
        device.isOnline = true;
        device.otaUpgradeModes = Collections.singletonList(0);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        UpgradeInfoBean main = new UpgradeInfoBean();
        main.setTypeDesc("Main module");
        main.setVersion("2.0");
        main.setUpgradeStatus(1);
        TuyaHomeSdk.getDataInstance().setUpgradeInfo(devId, Collections.singletonList(main));
    }

    @Test
    public void theUpdatePageUpgradesTheFirmwareWithANewVersion() {
        addDeviceWithNewFirmware("lamp-ota");
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://update_firmware?devId=lamp-ota", null, 0);
        Intent started = Shadows.shadowOf(panel).getNextStartedActivity();
        OTAUpdateActivity page = Robolectric.buildActivity(OTAUpdateActivity.class, started).setup().get();

        assertEquals(page.getString(R.string.firmware_has_upgrade_title), ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        page.findViewById(R.id.tv_operation).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        find(warning.getWindow().getDecorView(), page.getString(R.string.ota_update_begin)).performClick();

        assertEquals(page.getString(R.string.ota_upgrade_success), ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());
        final List<DevUpgradeStatus> status = new ArrayList<>();
        AbsOTACheckService service = ServiceManager.getInstance().getService(AbsOTACheckService.class.getName());
        service.checkDevice(page, "lamp-ota", new IOTACheckResult() {
            @Override
            public void onCheckResult(List<UpgradeInfoBean> upgradeInfoBeans, DevUpgradeStatus devUpgradeStatus) {
                status.add(devUpgradeStatus);
            }

            @Override
            public void onCheckError(String code, String error) {
            }
        });
        assertEquals(Collections.singletonList(DevUpgradeStatus.NO_NEW_VERSION), status);
    }

    @Test
    public void aCheckWithoutACallerPromptsForTheNewVersion() {
        addDeviceWithNewFirmware("plug-ota");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsOTACheckService service = ServiceManager.getInstance().getService(AbsOTACheckService.class.getName());

        service.startCheck(home, "plug-ota");

        Dialog prompt = ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), home.getString(R.string.firmware_upgrade_now)).performClick();
        assertEquals(OTAUpdateActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
