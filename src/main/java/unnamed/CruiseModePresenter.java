package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.tuya.smart.sdk.bean.DeviceBean;


/**
 * The camera's cruise mode: shows the one its cruise_mode data point holds and sends the chosen
 * one; the dialog closes once the camera took it (showCruiseModeLoading) or says it failed
 * (hideCruiseModeLoading).
 */
public class CruiseModePresenter extends CruiseDpPresenter {

    private final ICameraCruiseModeView view;

    public CruiseModePresenter(Context context, String devId, ICameraCruiseModeView view) {
        super(devId);
        this.view = view;
        DeviceBean device = device();
        String id = CameraDeviceManager.dpId(device, "cruise_mode");
        if (id != null) {
            view.showCruiseModeOptions(CruiseModeEnum.MEMORY_CURISE.getDpValue().equals(String.valueOf(device.getDps().get(id)))
                    ? CruiseModeEnum.MEMORY_CURISE : CruiseModeEnum.FULL_CURISE);
        }
    }

    public void setCruiseMode(CruiseModeEnum mode) {
        String id = CameraDeviceManager.dpId(device(), "cruise_mode");
        if (id == null) {
            view.hideCruiseModeLoading();
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, mode.getDpValue());
        publish(dps, view::showCruiseModeLoading, view::hideCruiseModeLoading);
    }
}
