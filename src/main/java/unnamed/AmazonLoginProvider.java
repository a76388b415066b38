package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.social.amazon.activity.AlexaAuthActivity;

/**
 * The Amazon sign-in of the app: linking Alexa and logging in with Amazon go through the Alexa
 * authorization screen, a device's Alexa Voice Service login through the AVS login.
 */
public class AmazonLoginProvider implements ITuyaAmazonLoginPlugin, ITuyaAmazonLogin {

    @Override
    public ITuyaAmazonLogin getAmazonLogin() {
        return this;
    }

    @Override
    public void login(Activity activity, long productId) {
        activity.startActivity(new Intent(activity, AlexaAuthActivity.class));
    }

    @Override
    public void bindAlexa(Activity activity, ITuyaAlexaSupport iAlexSupport) {
        activity.startActivity(new Intent(activity, AlexaAuthActivity.class));
    }

    @Override
    public void authorize(Activity activity, String productId, String productDsn, String codeChallege) {
        AvsLoginManager.INSTANCE.requestAvsLogin(activity, productId, productDsn, codeChallege, null);
    }
}
