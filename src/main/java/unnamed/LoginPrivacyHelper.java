package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * The login privacy prompt for one screen: confirming records the user's consent, cancelling
 * closes the screen it was shown for.
 */
public class LoginPrivacyHelper {

    public static final String KEY_AGREED = "login_privacy_agreed";

    private final Activity activity;

    public LoginPrivacyHelper(Activity activity) {
        this.activity = activity;
    }

    public Dialog show() {
        String content = activity.getString(R.string.ty_private_did_agree_tip) + " " + activity.getString(R.string.service_agreement)
                + " " + activity.getString(R.string.login_and) + " " + activity.getString(R.string.privacy);
        return FamilyDialogUtils.showConfirmCancelDialog(activity, activity.getString(R.string.login_privacy_title), content,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        CacheUtil.putBoolean(KEY_AGREED, true);
                    }

                    @Override
                    public void onCancelClick() {
                        activity.finish();
                    }
                });
    }
}
