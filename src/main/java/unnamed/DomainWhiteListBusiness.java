package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Asks the cloud for the domains web pages may use with the user's session, and the web token.
 */
public class DomainWhiteListBusiness extends Business {
    public static final String API_WHITE_LIST = "tuya.m.app.h5.domain.whitelist";

    public void requestWhiteList(ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams(API_WHITE_LIST, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, listener);
    }
}
