package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

/**
 * The QQ sign-in plug-in.
 */
public class QQLoginHelper implements ITuyaQQLoginPlugin {
}
