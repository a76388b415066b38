package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;

/**
 * What a web page's JS plug-ins work with: the page's screen while it is attached, its main
 * thread, and the context of the app (resources, receivers).
 */
public class JsContext extends ContextWrapper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PermissionAwareInterceptor permissionInterceptor;

    public JsContext(Context base) {
        super(base);
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * The page's screen, or null before attach and after release.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Runs on the main thread: now when called there, else as soon as it is free.
     */
    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * Runs on the main thread after what is already queued there.
     */
    public void post(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * The page's permission requests go through the interceptor.
     */
    public void setPermissionInterceptor(PermissionAwareInterceptor interceptor) {
        permissionInterceptor = interceptor;
    }

    /**
     * The page is closed: its screen is let go and what was posted and has not run yet is dropped.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
        permissionInterceptor = null;
    }
}
