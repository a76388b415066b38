package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's screens (the launcher agent registers it when the app starts): the one in
 * front, and those alive, which leaving the app closes.
 */
public final class AppInitHelper extends ActivityLifecycleAdapter {

    public static final AppInitHelper CALLBACKS = new AppInitHelper();

    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Activity current;

    private AppInitHelper() {
    }

    /**
     * The screen in front, or null while the app is in the background.
     */
    public static Activity getTopActivity() {
        return current;
    }

    public static Activity getCurrentActivity() {
        return current;
    }

    /**
     * The screen in front, or the application when there is none.
     */
    public static Context getContext() {
        return current != null ? current : AppContextHolder.getContext();
    }

    /**
     * Makes the screen one of those that leaving the app closes.
     */
    public static void register(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    /**
     * Starts the app's modules and services if the launcher agent has not yet done so.
     */
    public static void initApp() {
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        if (!agent.isAppStart() && current != null) {
            agent.onCreate(current.getApplication());
        }
    }

    /**
     * Closes every screen of the app.
     */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
        current = null;
    }

    public static void markExpireShown() {
        CacheUtil.putBoolean("expire_shown", true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        register(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
        if (current == activity) {
            current = null;
        }
    }
}
