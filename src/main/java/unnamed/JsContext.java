package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * What a web page's JS plug-ins work with: the page's screen while it is attached, its main
 * thread, and the context of the app (resources, receivers).
 */
public class JsContext extends ContextWrapper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PermissionAwareInterceptor permissionInterceptor;
    private final List<LifecycleEventListener> lifecycleListeners = new ArrayList<>();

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
     * The listener is told how the page's screen goes, until the page is closed.
     */
    public void addLifecycleListener(LifecycleEventListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    /**
     * The page is closed: its lifecycle listeners are told, its screen is let go and what was
     * posted and has not run yet is dropped.
     */
    public void release() {
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostDestroy();
        }
        lifecycleListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
        permissionInterceptor = null;
    }
}
