package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.triple.IDispatcher;

/**
 * The start of the Alexa authorization: a logged-in user goes on to link the skill; otherwise
 * the flow waits for the login (the app's login event opens it again).
 */
public class AlexaIntentDispatcher implements IDispatcher {

    private final Activity activity;

    public AlexaIntentDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatch(Intent intent) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            PendingLoginFlag.set();
            LoginUserService login = ServiceManager.getInstance().getService(LoginUserService.class.getName());
            if (login != null) {
                login.startLogin(activity);
            }
            return;
        }
        Intent bind = new Intent(activity, AmazonBindProcessActivity.class);
        bind.putExtras(intent);
        bind.putExtra("type", "goto_link");
        activity.startActivity(bind);
        activity.finish();
    }
}
