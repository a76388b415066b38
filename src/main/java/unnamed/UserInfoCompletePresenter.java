package unnamed;

import android.app.Activity;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

/**
 * The page that turns a trial into an account: the trial's features, the agreement pages, and on
 * to registering once the user agreed.
 */
public class UserInfoCompletePresenter {

    private final Activity activity;
    private final IUserInfoCompleteView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();

    public UserInfoCompletePresenter(Activity activity, IUserInfoCompleteView view) {
        this.activity = activity;
        this.view = view;
        view.showFeatureList(ExperienceFeatures.load(activity));
    }

    public void confirm() {
        view.onComplete();
    }

    public void openServiceAgreement() {
        openAgreement(AgreementBusiness.TYPE_SERVICE);
    }

    public void openPrivacyPolicy() {
        openAgreement(AgreementBusiness.TYPE_PRIVACY);
    }

    private void openAgreement(int type) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        agreementBusiness.openAgreementPage(activity, user == null ? null : user.getPhoneCode(), type,
                message -> ToastUtils.showToast(activity, message));
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
    }
}
