package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * The door locks bound to a doorbell, as the cloud keeps them, and their unbinding.
 */
public class DoorbellRemoteUnlockPresenter {

    static final String API_BOUND_LOCKS = "ipc.doorbell.lock.bound";
    static final String API_UNBIND_LOCKS = "ipc.doorbell.lock.unbind";

    private final DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view;
    private final Business business = new Business();

    public DoorbellRemoteUnlockPresenter(Context context, String devId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        this.view = view;
    }

    public String getDeviceName(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? "" : device.getName();
    }

    public void queryBoundLocks(String devId) {
        ApiParams params = new ApiParams(API_BOUND_LOCKS, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncArrayList(params, DoorLockBean.class, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                view.showBoundLocks(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                view.showBoundLocks(result);
            }
        });
    }

    /** Unbinds the locks lockIds (their ids joined with commas). */
    public void unbindLocks(String devId, String lockIds) {
        ApiParams params = new ApiParams(API_UNBIND_LOCKS, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("lockIds", lockIds);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                ToastUtils.showToast(AppContextHolder2.getAppContext(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.onUnbindSuccess();
            }
        });
    }
}
