package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IExperienctExitView;

/**
 * Leaves trial mode: the trial session ends through the cloud SDK and the app's logout flow. With
 * the user's consent the login screen then opens to make a real account; otherwise the app closes.
 */
public class ExperienceExitPresenter {

    private Context context;
    private IExperienctExitView view;
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();

    public ExperienceExitPresenter(Context context, IExperienctExitView view) {
        this.context = context;
        this.view = view;
    }

    /** The user agreed to the privacy terms: on to the login screen to complete an account. */
    public void confirmExit() {
        endTrial(true);
    }

    /** Leaves the trial and the app at once. */
    public void exit() {
        endTrial(false);
    }

    private void endTrial(final boolean toLogin) {
        view.showLoading();
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                finish(toLogin);
            }

            @Override
            public void onError(String code, String error) {
                L.e("ExperienceExitPresenter", "logout " + code + " " + error);
                finish(toLogin);
            }
        });
    }

    private void finish(boolean toLogin) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        AbsLoginEventService loginEventService = ServiceManager.getInstance().getService(AbsLoginEventService.class.getName());
        if (toLogin && loginEventService != null) {
            loginEventService.notifyLoginResult(context, false);
        } else {
            if (loginEventService != null) {
                loginEventService.notifyLoginFinish(context);
            }
            AppInitHelper.exitApp();
        }
    }

    /** The pages the cloud names for the trial account's country. */
    public void openPrivacyPolicy() {
        openAgreement(AgreementBusiness.TYPE_PRIVACY);
    }

    public void openUserAgreement() {
        openAgreement(AgreementBusiness.TYPE_SERVICE);
    }

    private void openAgreement(int type) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        agreementBusiness.openAgreementPage(context, user == null ? null : user.getPhoneCode(), type,
                message -> ToastUtils.showToast(context, message));
    }

    public void onDestroy() {
        agreementBusiness.cancelAll();
        view = null;
    }
}
