package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The door locks bound to a doorbell, as the cloud keeps them, and their unbinding.
 */
public class DoorbellRemoteUnlockPresenter extends DoorLockPresenter {

    static final String API_BOUND_LOCKS = "ipc.doorbell.lock.bound";
    static final String API_UNBIND_LOCKS = "ipc.doorbell.lock.unbind";

    private final DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view;

    public DoorbellRemoteUnlockPresenter(Context context, String devId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        this.view = view;
    }

    public String getDeviceName(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? "" : device.getName();
    }

    public void queryBoundLocks(String devId) {
        requestLocks(API_BOUND_LOCKS, devId, view::showBoundLocks);
    }

    /** Unbinds the locks lockIds (their ids joined with commas). */
    public void unbindLocks(String devId, String lockIds) {
        ApiParams params = CloudRequests.params(API_UNBIND_LOCKS, devId);
        params.putPostData("lockIds", lockIds);
        requestLockChange(params, view::onUnbindSuccess);
    }
}
