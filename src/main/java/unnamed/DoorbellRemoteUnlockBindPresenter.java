package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

/**
 * The door locks that a doorbell can be bound to, as the cloud lists them, and the binding of one.
 */
public class DoorbellRemoteUnlockBindPresenter {

    static final String API_LOCKS = "ipc.doorbell.lock.list";
    static final String API_BIND_LOCK = "ipc.doorbell.lock.bind";

    private final String devId;
    private final DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view;
    private final Business business = new Business();

    public DoorbellRemoteUnlockBindPresenter(Context context, String devId, DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view) {
        this.devId = devId;
        this.view = view;
    }

    public void queryLocks(String devId) {
        ApiParams params = new ApiParams(API_LOCKS, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncArrayList(params, DoorLockBean.class, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                view.showLocks(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                view.showLocks(result);
            }
        });
    }

    public void bindLock(String lockId) {
        ApiParams params = new ApiParams(API_BIND_LOCK, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("lockId", lockId);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                ToastUtils.showToast(AppContextHolder2.getAppContext(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.onBindSuccess();
            }
        });
    }
}
