package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.migration.bean.GatewayBean;

import java.util.ArrayList;

/**
 * The cloud's gateway migration: the state of moving a gateway's sub-devices to another gateway,
 * the gateways a sub-device can move to, and moving one sub-device by its code.
 */
public class MigrationBusiness extends Business {
    public static final String API_STATUS = "tuya.m.device.gateway.transfer.status";
    public static final String API_GATEWAYS = "tuya.m.device.gateway.transfer.list";
    public static final String API_SUB_TRANSFER = "tuya.m.device.sub.transfer";

    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    public void getStatus(String sourceGwId, String targetGwId, ResultListener<JSONObject> listener) {
        ApiParams params = params(API_STATUS);
        params.putPostData("sourceGwId", sourceGwId);
        params.putPostData("targetGwId", targetGwId);
        asyncRequest(params, listener);
    }

    public void getGateways(String devId, ResultListener<ArrayList<GatewayBean>> listener) {
        ApiParams params = params(API_GATEWAYS);
        params.putPostData("devId", devId);
        asyncArrayList(params, GatewayBean.class, listener);
    }

    public void transferSubDevice(String devId, String targetGwId, String code, ResultListener<JSONObject> listener) {
        ApiParams params = params(API_SUB_TRANSFER);
        params.putPostData("devId", devId);
        params.putPostData("targetGwId", targetGwId);
        params.putPostData("code", code);
        asyncRequest(params, listener);
    }
}
