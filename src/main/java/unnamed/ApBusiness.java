package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * The cloud's call telling whether a camera can open its own hotspot (AP mode): its answer's
 * "businessResult".
 */
public class ApBusiness extends Business {

    static final String API_AP_SUPPORT = "tuya.m.ipc.ap.mode.support";

    public void request(String devId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams(API_AP_SUPPORT, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }
}
