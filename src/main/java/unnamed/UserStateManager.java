package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The app's view of the signed-in user.
 */
public enum UserStateManager {
    INSTANCE;

    /** The account was signed out elsewhere: the SDK forgets the current user. */
    public void handleLogout() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }
}
