package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

/**
 * Asks the cloud for the user's Google Assistant link state: bound or not, the skill and the link.
 */
public class GoogleFlipBusiness extends Business {
    public static final String API_DP_LINK = "tuya.m.google.flip.dplink.get";

    public void requestDpLink(ResultListener<GoogleDpLinkBean> listener) {
        ApiParams params = new ApiParams(API_DP_LINK, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, GoogleDpLinkBean.class, listener);
    }
}
