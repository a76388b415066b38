package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IExperienceInformView;

/**
 * The trial's start page: the trial's features and country (the device's, or one picked from the
 * list), a trial account for that country from the cloud, and the agreement pages.
 */
public class ExperienceInformPresenter {

    private final Activity activity;
    private IExperienceInformView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();
    private String countryCode;

    public ExperienceInformPresenter(Activity activity, IExperienceInformView view) {
        this.activity = activity;
        this.view = view;
        view.showFeatureList(ExperienceFeatures.load(activity));
        showCountry(CountryUtils.getCountryData(activity));
    }

    private void showCountry(CountryData country) {
        countryCode = country.getCountryCode();
        view.showExperienceInfo(country.getCountryName(), countryCode, "", true);
    }

    public void showMoreMenu() {
        CountryUtils.showCountryList(activity, country -> {
            if (view != null) {
                showCountry(country);
            }
        });
    }

    /**
     * Logs a trial account of the country in; a failure lets the user try again and offers the
     * network check.
     */
    public void startExperience(String countryCode) {
        view.dismissPage();
        TuyaHomeSdk.getUserInstance().loginTrial(countryCode, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                LoginResultHandler.handle(activity);
            }

            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.onRetry();
                    ToastUtils.showToast(activity, error);
                    view.onStartExperience();
                }
            }
        });
    }

    /** A screen opened from here that ends with the user logged in goes on to the home shell. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && TuyaHomeSdk.getUserInstance().isLogin()) {
            LoginResultHandler.handle(activity);
        }
    }

    public void openPrivacyPolicy() {
        agreementBusiness.openAgreementPage(activity, countryCode, AgreementBusiness.TYPE_PRIVACY,
                message -> ToastUtils.showToast(activity, message));
    }

    public void openUserAgreement() {
        agreementBusiness.openAgreementPage(activity, countryCode, AgreementBusiness.TYPE_SERVICE,
                message -> ToastUtils.showToast(activity, message));
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
        view = null;
    }
}
