package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

/**
 * The door locks that a doorbell can be bound to, as the cloud lists them, and the binding of one.
 */
public class DoorbellRemoteUnlockBindPresenter extends DoorLockPresenter {

    static final String API_LOCKS = "ipc.doorbell.lock.list";
    static final String API_BIND_LOCK = "ipc.doorbell.lock.bind";

    private final String devId;
    private final DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view;

    public DoorbellRemoteUnlockBindPresenter(Context context, String devId, DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view) {
        this.devId = devId;
        this.view = view;
    }

    public void queryLocks(String devId) {
        requestLocks(API_LOCKS, devId, view::showLocks);
    }

    public void bindLock(String lockId) {
        ApiParams params = CloudRequests.params(API_BIND_LOCK, devId);
        params.putPostData("lockId", lockId);
        requestLockChange(params, view::onBindSuccess);
    }
}
