package unnamed;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as a web page sees it; empty when nobody is logged in.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    public static Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            info.put("uid", user.getUid());
            info.put("username", user.getUsername());
        }
        return info;
    }
}
