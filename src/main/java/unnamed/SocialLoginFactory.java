package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;

/**
 * The Twitter and Facebook sign-in modules. No implementation of either is in the app, so there is
 * none to hand out and the login screen leaves their buttons off.
 */
public final class SocialLoginFactory {

    private SocialLoginFactory() {
    }

    public static ITuyaTwitterLogin getTwitterLogin() {
        return null;
    }

    public static ITuyaFacebookLogin getFacebookLogin() {
        return null;
    }
}
