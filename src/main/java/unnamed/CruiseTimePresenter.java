package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseTimeView;
import com.tuya.smart.sdk.bean.DeviceBean;


/**
 * When the camera cruises: shows its cruise_time_mode ("0" all day, "1" a set time) and the time
 * its cruise_time holds (showCruiseTimeError puts it on the picker), and sends the chosen ones; the
 * dialog closes once the camera took them (showCruiseTimeLoading) or says it failed
 * (hideCruiseTimeLoading).
 */
public class CruiseTimePresenter extends CruiseDpPresenter {

    private final ICameraCruiseTimeView view;

    public CruiseTimePresenter(Context context, String devId, ICameraCruiseTimeView view) {
        super(devId);
        this.view = view;
        DeviceBean device = device();
        String modeId = CameraDeviceManager.dpId(device, "cruise_time_mode");
        if (modeId != null) {
            view.showCruiseTimeOptions("1".equals(String.valueOf(device.getDps().get(modeId))) ? CruiseTimeEnum.SCHEDULE : CruiseTimeEnum.ALL_DAY);
        }
        view.showCruiseTimeError(CameraDeviceManager.dpValue(device, "cruise_time"));
    }

    public void setCruiseTimeMode(CruiseTimeEnum mode) {
        JSONObject dps = new JSONObject();
        String modeId = CameraDeviceManager.dpId(device(), "cruise_time_mode");
        if (modeId != null) {
            dps.put(modeId, mode == CruiseTimeEnum.SCHEDULE ? "1" : "0");
        }
        publish(dps);
    }

    /** A set time of day ({"timeStart", "timeEnd"}) to cruise in. */
    public void setCruiseTimeSchedule(String schedule) {
        JSONObject dps = new JSONObject();
        String modeId = CameraDeviceManager.dpId(device(), "cruise_time_mode");
        String timeId = CameraDeviceManager.dpId(device(), "cruise_time");
        if (modeId != null && timeId != null) {
            dps.put(modeId, "1");
            dps.put(timeId, schedule);
        }
        publish(dps);
    }

    private void publish(JSONObject dps) {
        if (dps.isEmpty()) {
            view.hideCruiseTimeLoading();
            return;
        }
        publish(dps, view::showCruiseTimeLoading, view::hideCruiseTimeLoading);
    }
}
