package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;


/**
 * The camera's cruise mode: shows the one its cruise_mode data point holds and sends the chosen
 * one; the dialog closes once the camera took it (showCruiseModeLoading) or says it failed
 * (hideCruiseModeLoading).
 */
public class CruiseModePresenter {

    private final String devId;
    private final ICameraCruiseModeView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public CruiseModePresenter(Context context, String devId, ICameraCruiseModeView view) {
        this.devId = devId;
        this.view = view;
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = CameraDeviceManager.dpId(device, "cruise_mode");
        if (id != null) {
            view.showCruiseModeOptions(CruiseModeEnum.MEMORY_CURISE.getDpValue().equals(String.valueOf(device.getDps().get(id)))
                    ? CruiseModeEnum.MEMORY_CURISE : CruiseModeEnum.FULL_CURISE);
        }
    }

    public void setCruiseMode(CruiseModeEnum mode) {
        String id = CameraDeviceManager.dpId(devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId), "cruise_mode");
        if (id == null) {
            view.hideCruiseModeLoading();
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, mode.getDpValue());
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                handler.post(() -> {
                    if (!destroyed) {
                        view.hideCruiseModeLoading();
                    }
                });
            }

            @Override
            public void onSuccess() {
                handler.post(() -> {
                    if (!destroyed) {
                        view.showCruiseModeLoading();
                    }
                });
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
