package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

/**
 * Runs a device's firmware upgrade through the device SDK and tells the control model of each
 * change: status 2 with the progress, 3 on success, 4 on failure.
 */
public class OtaUpgradePresenter {

    public static final int STATUS_UPGRADING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILURE = 4;

    private final String devId;
    private ITuyaOta ota;
    private IOTAView.IOTAControlModel controlModel;
    private IUpdateInfoParse updateInfoParse;

    public OtaUpgradePresenter(Context context, String devId) {
        this.devId = devId;
    }

    public void init() {
        ota = TuyaHomeSdk.newOTAInstance(devId);
        ota.setOtaListener(new IOtaListener() {
            @Override
            public void onProgress(int type, int progress) {
                report(STATUS_UPGRADING, progress, null, type);
            }

            @Override
            public void onSuccess(int type) {
                report(STATUS_SUCCESS, 100, null, type);
            }

            @Override
            public void onFailure(int type, String code, String error) {
                report(STATUS_FAILURE, 0, code, error);
            }
        });
    }

    public void setUpdateInfoParse(IUpdateInfoParse updateInfoParse) {
        this.updateInfoParse = updateInfoParse;
    }

    public void setControlModel(IOTAView.IOTAControlModel controlModel) {
        this.controlModel = controlModel;
    }

    public void startOta() {
        ota.startOta();
    }

    private void report(int status, int progress, String code, Object extra) {
        if (controlModel != null) {
            controlModel.onStatusChanged(status, progress, code, extra);
        }
    }

    public void onDestroy() {
        if (ota != null) {
            ota.onDestroy();
        }
        controlModel = null;
    }
}
