package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a page's delayed work on the main thread; cancelling drops what has not run yet.
 */
public class TaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        cancelAll();
    }
}
