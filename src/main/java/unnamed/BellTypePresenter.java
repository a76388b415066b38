package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.whitepanel.view.ISelectedBellTypeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;


/**
 * The doorbell's chime choice: mechanical (it rings for a run time of 1 to 10 seconds), digital or
 * none; Finish sends the choice to the device's chime data points and closes the screen.
 */
public class BellTypePresenter {

    static final int MIN_RUN_TIME = 1;
    static final int MAX_RUN_TIME = 10;

    private final Context context;
    private final String devId;
    private final ISelectedBellTypeView view;
    private BellType type = BellType.NONE;
    private int runTime = MIN_RUN_TIME;

    public BellTypePresenter(Context context, String devId, ISelectedBellTypeView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    /** Shows the chime the device has now. */
    public void init() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            String typeId = CameraDeviceManager.dpId(device, "chime_settings");
            String timeId = CameraDeviceManager.dpId(device, "chime_time");
            Object time = timeId == null ? null : device.getDps().get(timeId);
            if (time instanceof Number) {
                runTime = Math.max(MIN_RUN_TIME, Math.min(MAX_RUN_TIME, ((Number) time).intValue()));
            }
            selectBellType(typeId == null ? BellType.NONE : BellType.fromDpValue(device.getDps().get(typeId)));
            if (type != BellType.NONE) {
                view.updateBellType(type);
            }
        }
    }

    public void selectBellType(BellType bellType) {
        type = bellType;
        view.setFinishButtonVisible(type != BellType.NONE);
        view.setRunTimeLayoutVisible(type == BellType.MECHIANEL);
        showRunTime();
    }

    public void addRunTime() {
        if (runTime < MAX_RUN_TIME) {
            runTime++;
        }
        showRunTime();
    }

    public void minusRunTime() {
        if (runTime > MIN_RUN_TIME) {
            runTime--;
        }
        showRunTime();
    }

    private void showRunTime() {
        view.showRunTime(runTime);
        view.setAddTimeEnabled(runTime < MAX_RUN_TIME);
        view.setMinusTimeEnabled(runTime > MIN_RUN_TIME);
    }

    public void finishSelect() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String typeId = device == null ? null : CameraDeviceManager.dpId(device, "chime_settings");
        if (typeId == null || type == BellType.NONE) {
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(typeId, type.getDpValue());
        String timeId = CameraDeviceManager.dpId(device, "chime_time");
        if (type == BellType.MECHIANEL && timeId != null) {
            dps.put(timeId, runTime);
        }
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showShort(context, error);
            }

            @Override
            public void onSuccess() {
                view.finishPage();
            }
        });
    }

    public void onDestroy() {
    }
}
