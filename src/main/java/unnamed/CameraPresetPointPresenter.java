package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;


/**
 * A camera's PTZ preset points, by name, as the cloud keeps them.
 */
public class CameraPresetPointPresenter {

    static final String API_PRESET_POINTS = "ipc.preset.point.list";

    private final CameraPresetPointContract.ICameraPresetPointView view;
    private final String devId;
    private final Business business = new Business();

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        this.view = view;
        this.devId = devId;
    }

    public void loadData() {
        CloudRequests.list(business, CloudRequests.params(API_PRESET_POINTS, devId), String.class, view::showPresetPoints);
    }
}
