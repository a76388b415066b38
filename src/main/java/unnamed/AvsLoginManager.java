package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity;

/**
 * Runs one Alexa Voice Service login at a time: opens the Amazon sign-in screen for the device and
 * hands its outcome to the caller's listener once.
 */
public enum AvsLoginManager {
    INSTANCE;

    private AvsLoginListener listener;

    public void requestAvsLogin(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener loginListener) {
        listener = loginListener;
        Intent intent = new Intent(context, AvsLoginEmptyActivity.class);
        intent.putExtra("key_avs_login_product_id", productId);
        intent.putExtra("key_avs_login_serial_number", serialNumber);
        intent.putExtra("key_avs_login_code_challenge", codeChallenge);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private AvsLoginListener take() {
        AvsLoginListener current = listener;
        listener = null;
        return current;
    }

    public void onLoginResult(String authorizationCode, String redirectUri, String clientId, String userName, String userEmail) {
        AvsLoginListener current = take();
        if (current != null) {
            current.onLoginResult(authorizationCode, redirectUri, clientId, userName, userEmail);
        }
    }

    public void onLoginError(int code, String msg) {
        AvsLoginListener current = take();
        if (current != null) {
            current.onLoginError(code, msg);
        }
    }

    public void onLoginCancel() {
        AvsLoginListener current = take();
        if (current != null) {
            current.onLoginCancel();
        }
    }
}
