package unnamed;

import android.content.Context;
import android.os.Build;

import com.tuya.loguploader.init.DotDog;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.logupload.Feedback;

import java.util.HashMap;

/**
 * What a log upload carries besides the logs: the user, the app and phone, and the user's
 * feedback.
 */
public final class LogUploadUtils {

    private LogUploadUtils() {
    }

    public static void login(Context context) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            DotDog.login(context, user.getUid(), getUserAccount());
        }
    }

    public static void logout(Context context) {
        DotDog.logout(context);
    }

    public static String getAppVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    /** The account of the user logged in, or "" with nobody logged in. */
    public static String getUserAccount() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    public static Feedback createFeedback(String content) {
        Feedback feedback = new Feedback();
        feedback.occurTime = System.currentTimeMillis() / 1000;
        feedback.content = content;
        feedback.contact = getUserAccount();
        return feedback;
    }

    public static HashMap<String, String> getExtraInfo(Context context) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("appVersion", getAppVersionName(context));
        extra.put("osVersion", Build.VERSION.RELEASE);
        extra.put("brand", Build.BRAND);
        extra.put("model", Build.MODEL);
        return extra;
    }
}
