/*
 * Process-wide registry that maps ids to EventChannelHandler instances, created lazily by
 * getChannel and dropped by removeChannel. Building the singleton also creates the shared map and
 * registers an activity lifecycle observer on the launcher's Application, when one is available.
 * When an activity whose simple class name matches the name checked in onActivityDestroyed is
 * destroyed, the observer ends the stream of the first handler whose getActivityHash equals that
 * activity's hashCode.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventChannelManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile EventChannelManager instance;
    /**
     * Static but assigned in the private constructor, so it stays null until getInstance has run
     * once; getChannel calls getInstance first for this reason.
     */
    private static Map<String, EventChannelHandler> handlers;
    private ActivityLifecycleObserver lifecycleObserver;

    private EventChannelManager() {
        handlers = new ConcurrentHashMap<>();
        registerLifecycleCallbacks();
    }

    public static EventChannelManager getInstance() {
        if (instance == null) {
            synchronized (EventChannelManager.class) {
                if (instance == null) {
                    instance = new EventChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class, so two concurrent callers with the same id receive the same
     * handler instead of each creating one.
     */
    public static synchronized EventChannelHandler getChannel(String factoryId) {
        getInstance();
        EventChannelHandler handler = handlers.get(factoryId);
        if (handler != null) {
            return handler;
        } else {
            handler = new EventChannelHandler(factoryId);
            handlers.put(factoryId, handler);
            return handler;
        }
    }

    private void registerLifecycleCallbacks() {
        Application application = LauncherApplicationAgent.getInstance().getApplication();
        if (application != null) {
            lifecycleObserver = new ActivityLifecycleObserver();
            application.registerActivityLifecycleCallbacks(lifecycleObserver);
        }
    }

    public void removeChannel(String factoryId){
        if (!TextUtils.isEmpty(factoryId)){
            EventChannelHandler handler = handlers.get(factoryId);
            if (handler != null){
                handler.detachChannel();
            }
            // The handler is detached before removal, so its channel stops routing to a handler
            // that is being discarded; the id is removed even when no handler was found.
            handlers.remove(factoryId);
        }
    }

    static class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            if ("TuyaBoostFlutterActivity".equals(activityName)) {
                for (Map.Entry<String, EventChannelHandler> entry : handlers.entrySet()) {
                    EventChannelHandler handler = entry.getValue();
                    if (handler != null && handler.getActivityHash() == activity.hashCode()){
                        // 如果flutterEngin中的event channel没有关闭，主动关闭
                        handler.endOfStream();
                        // Stops after the first match, so any other handler with the same hash is
                        // left open.
                        return;
                    }
                }
            }
        }
    }
}
