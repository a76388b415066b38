package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The register screen's logic: the country of the new account, the register code that the cloud
 * sends to the account, the data region picked for it and the agreement pages.
 */
public class RegisterPresenter {

    public static final int CODE_SENT = 12;
    public static final int CODE_ERROR = 13;

    private final Context context;
    private IRegisterView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();
    private String countryCode;

    public RegisterPresenter(Context context, IRegisterView view) {
        this.context = context;
        this.view = view;
    }

    public void setCountry(String countryName, String countryCode, String flagUrl) {
        this.countryCode = countryCode;
        view.showAccountInfo(countryName, countryCode, null, false);
        view.showMessage(countryCode);
    }

    public void selectCountry() {
        CountryUtils.showCountryList(context, country -> {
            if (view != null) {
                countryCode = country.getCountryCode();
                view.showAccountInfo(country.getCountryName(), countryCode, null, true);
                view.showMessage(countryCode);
            }
        });
    }

    public void registerByPhone(String countryCode, String phone, String regionCode, int mode) {
        sendCode(phone);
    }

    public void registerByEmail(String countryCode, String email, String regionCode, int mode) {
        sendCode(email);
    }

    private void sendCode(String account) {
        TuyaHomeSdk.getUserInstance().sendVerifyCode(account, true, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showResult(CODE_SENT, null);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.showResult(CODE_ERROR, new Result(code, error));
                }
            }
        });
    }

    public void openServiceAgreement() {
        openAgreement(AgreementBusiness.TYPE_SERVICE);
    }

    public void openPrivacyPolicy() {
        openAgreement(AgreementBusiness.TYPE_PRIVACY);
    }

    private void openAgreement(final int type) {
        agreementBusiness.requestAgreementUrl(countryCode, type, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                if (view != null) {
                    view.showRegisterState(false, response.getErrorMsg(), null, type);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, String url, String apiName) {
                if (view != null) {
                    view.showRegisterState(true, null, url, type);
                }
            }
        });
    }

    /**
     * The data region screen answers with result code 54321 and the server it was given.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 54321 && data != null) {
            view.showRegion((Region.Server) data.getSerializableExtra("server"));
        }
    }

    /** No Google sign-in module is in the app. */
    public boolean isGoogleLoginEnabled() {
        return false;
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
        view = null;
    }
}
