package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Asks the cloud for the address of the user agreement or the privacy policy that holds for a
 * country's accounts.
 */
public class AgreementBusiness extends Business {
    public static final String API_AGREEMENT = "tuya.m.app.agreement.url";
    public static final int TYPE_PRIVACY = 1;
    public static final int TYPE_SERVICE = 2;

    public void requestAgreementUrl(String countryCode, int type, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_AGREEMENT, "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("type", type);
        asyncRequest(params, String.class, listener);
    }
}
