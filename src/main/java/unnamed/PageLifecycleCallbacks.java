package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The last screens the user opened, newest last, for crash reports.
 */
public class PageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final int MAX_PAGES = 10;

    private final Deque<String> pages = new ArrayDeque<>();

    public synchronized String[] getPages() {
        return pages.toArray(new String[0]);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pages.addLast(activity.getClass().getName());
        if (pages.size() > MAX_PAGES) {
            pages.removeFirst();
        }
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
    }
}
