package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;

/**
 * The cloud's calls for a camera's information page: the device's network details and, for a
 * shared camera, who shared it.
 */
public class CameraInfoBusiness extends Business {

    public void queryDeviceInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams("tuya.m.device.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void queryShareInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.share.info", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, ShareInfoBean.class, listener);
    }
}
