package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.ArrayList;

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
        ApiParams params = CloudRequests.params(API_PRESET_POINTS, devId);
        business.asyncArrayList(params, String.class, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> result, String apiName) {
                view.showPresetPoints(new ArrayList<String>());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> result, String apiName) {
                view.showPresetPoints(result);
            }
        });
    }
}
