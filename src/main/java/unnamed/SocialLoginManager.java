package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The social sign-in in progress, shared by the social screen and the "socialLayout" route. The
 * screen binds itself with {@link #create} and hears the outcome on its handler: 103 logged in,
 * 101 closed, 102 failed (with the error text, if any). State 0: no sign-in handed to a provider
 * yet; 1: one was.
 */
public final class SocialLoginManager {

    private static final SocialLoginManager INSTANCE = new SocialLoginManager();

    private Activity activity;
    private Context context;
    private SafeHandler handler;
    private int state;

    private SocialLoginManager() {
    }

    public static SocialLoginManager create(Activity activity, Context context, SafeHandler handler) {
        INSTANCE.activity = activity;
        INSTANCE.context = context;
        INSTANCE.handler = handler;
        return INSTANCE;
    }

    /**
     * After a logout: the next social sign-in starts afresh, with no platform chosen.
     */
    public static void launchLayout() {
        INSTANCE.state = 0;
        INSTANCE.destroy();
        CacheUtil.putString("platform_key", null);
    }

    public int getState() {
        return state;
    }

    /**
     * No WeChat or QQ sign-in SDK is in the app, so the sign-in fails at once.
     */
    public void loginWechat(String appId) {
        fail();
    }

    public void loginQQ(String appId) {
        fail();
    }

    public void handleActivityResult(Intent data) {
        fail();
    }

    public void destroy() {
        activity = null;
        context = null;
        handler = null;
    }

    private void fail() {
        state = 1;
        if (handler != null) {
            handler.sendMessage(Message.obtain(null, 102));
        }
    }
}
