package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IGuideView;

/**
 * The hub page of a logged-out user: the trial offered for the device's country (a trial account
 * from the cloud, the network check when that fails), its help page and the agreement pages.
 */
public class GuidePresenter {

    private final Context context;
    private IGuideView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();
    private final String countryCode;

    public GuidePresenter(Context context, IGuideView view) {
        this.context = context;
        this.view = view;
        CountryData country = CountryUtils.getCountryData(context);
        countryCode = country.getCountryCode();
        view.showAgreement(context.getString(R.string.login_try_it_now_tip, country.getCountryName()), countryCode);
    }

    public void startWithCountry(String countryCode) {
        view.showLoading();
        TuyaHomeSdk.getUserInstance().loginTrial(countryCode, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (view != null) {
                    view.hideLoading();
                    view.finishGuide();
                }
                LoginResultHandler.handle(context);
            }

            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.hideLoading();
                    ToastUtils.showToast(context, error);
                    view.navigateToLogin();
                }
            }
        });
    }

    /** The trial's help page, when the app configures one. */
    public void showHelp() {
        String url = RemoteConfig.getStringConfig("trial_help_url", "");
        if (!url.isEmpty()) {
            view.showGuideText(url, context.getString(R.string.login_experience_title));
        }
    }

    public void openPrivacyPolicy() {
        agreementBusiness.openAgreementPage(context, countryCode, AgreementBusiness.TYPE_PRIVACY,
                message -> ToastUtils.showToast(context, message));
    }

    public void openUserAgreement() {
        agreementBusiness.openAgreementPage(context, countryCode, AgreementBusiness.TYPE_SERVICE,
                message -> ToastUtils.showToast(context, message));
    }

    /** A screen opened from here that ends with the user logged in goes on to the home shell. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && TuyaHomeSdk.getUserInstance().isLogin()) {
            LoginResultHandler.handle(context);
        }
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
        view = null;
    }
}
