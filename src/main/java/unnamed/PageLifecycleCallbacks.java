package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The last screens the user opened, newest last, for crash reports.
 */
public class PageLifecycleCallbacks extends ActivityLifecycleAdapter {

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
}
