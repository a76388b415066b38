package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A base station's storage overview: the storages it supports and the one it records to, each a
 * mask of {@link StorageType} bits that the station reports as a data point.
 */
public class StorageManagePresenter {

    /** The storages the station supports (bit mask). */
    static final String DP_SUPPORTED = "234";
    /** The storage the station records to (bit mask). */
    static final String DP_SELECTED = "235";

    private final String devId;
    private final CameraStationStorageContract.ICameraStationStorageView view;

    public StorageManagePresenter(Context context, String devId, CameraStationStorageContract.ICameraStationStorageView view) {
        this.devId = devId;
        this.view = view;
    }

    static int readInt(String devId, String dpId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Object value = bean == null ? null : bean.getDps().get(dpId);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void requestStorageUsage() {
        view.showStorageUsage(readInt(devId, DP_SUPPORTED));
    }

    public void requestStorageStatus() {
        view.showStorageStatus(readInt(devId, DP_SELECTED));
    }
}
