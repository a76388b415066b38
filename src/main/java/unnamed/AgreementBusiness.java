package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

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

    public interface OnAgreementError {
        void onError(String message);
    }

    /**
     * Opens the page the cloud names for the country's accounts, under its title, or hands the
     * cloud's failure on.
     */
    public void openAgreementPage(final Context context, String countryCode, final int type, final OnAgreementError onError) {
        requestAgreementUrl(countryCode, type, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                onError.onError(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String url, String apiName) {
                Bundle extras = new Bundle();
                extras.putString("Title", context.getString(type == TYPE_SERVICE ? R.string.service_agreement : R.string.privacy));
                extras.putBoolean("Login", false);
                ActivityRouter.openUrl(context, url, extras);
            }
        });
    }
}
