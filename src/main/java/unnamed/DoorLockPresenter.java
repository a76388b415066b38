package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The cloud calls of a doorbell's door locks: a list of locks, and a change to their binding.
 */
abstract class DoorLockPresenter {

    private final Business business = new Business();

    /** Lists the doorbell's locks that the api names; a failure shows as null. */
    void requestLocks(String api, String devId, Consumer<ArrayList<DoorLockBean>> show) {
        business.asyncArrayList(CloudRequests.params(api, devId), DoorLockBean.class, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                show.accept(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> result, String apiName) {
                show.accept(result);
            }
        });
    }

    /** Sends a change of the locks' binding; a failure is told in a toast. */
    void requestLockChange(ApiParams params, Runnable done) {
        CloudRequests.send(business, AppContextHolder.getAppContext(), params, result -> done.run());
    }
}
