package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.sdk.api.ITuyaOta;

/**
 * Makes the firmware upgrade of a BLE device, run through the SDK's OTA handle of the device.
 */
public final class FirmwareUpgradeFactory {
    public static final FirmwareUpgradeFactory INSTANCE = new FirmwareUpgradeFactory();

    private FirmwareUpgradeFactory() {
    }

    public IFirmwareUpgrade getBleFirmwareUpgrade(Context context, String devId) {
        ITuyaOta ota = TuyaHomeSdk.newOTAInstance(devId);
        return new IFirmwareUpgrade() {
            @Override
            public void startUpgrade() {
                ota.startOta();
            }

            @Override
            public void cancelUpgrade() {
                ota.onDestroy();
            }

            @Override
            public void onDestroy() {
                ota.onDestroy();
            }
        };
    }
}
