package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Root of the app's screens: an AppCompatActivity which hands permission results on as a
 * {@link PermissionHost}. A screen that needs a login closes for a logged-out user and the login
 * screen opens instead.
 */
public class LoginAwareActivity extends AppCompatActivity implements PermissionHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needLogin() && !TuyaHomeSdk.getUserInstance().isLogin()) {
            AbsLoginEventService loginService = (AbsLoginEventService) AppContextHolder.getService(AbsLoginEventService.class.getName());
            if (loginService != null) {
                loginService.notifyLoginResult(this, false);
            }
            finish();
        }
    }

    /** Whether the screen is for a logged-in user. */
    public boolean needLogin() {
        return false;
    }

    /** Closes the screen (the name the screens call it by). */
    public void finishActivity() {
        finish();
    }
}
