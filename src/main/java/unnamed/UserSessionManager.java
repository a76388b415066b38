package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps for the logged-in user (see {@link PreferenceUtils}); a logout clears it.
 */
public final class UserSessionManager {

    private static final UserSessionManager INSTANCE = new UserSessionManager();

    private UserSessionManager() {
    }

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    SharedPreferences preferences() {
        return AppContextHolder.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences().edit().clear().apply();
    }

    /** Keeps the web token that web pages of the logged-in user are signed in with. */
    public static void saveToken(String token) {
        INSTANCE.preferences().edit().putString("web_token", token).apply();
    }

    public static void clearSession() {
        INSTANCE.clear();
    }
}
