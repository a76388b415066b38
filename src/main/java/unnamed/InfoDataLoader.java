package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Loads a camera's network details from the cloud for the older information page.
 */
public class InfoDataLoader {

    private final CameraInfoBusiness business = new CameraInfoBusiness();

    public void load(String devId, final Business.ResultListener<Object> listener) {
        business.queryDeviceInfo(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                listener.onFailure(response, result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                listener.onSuccess(response, result, apiName);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
