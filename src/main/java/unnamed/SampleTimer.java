package unnamed;

import android.os.SystemClock;

/**
 * Lets a sample through once per interval: isTimeUp is true at most once an interval.
 */
public class SampleTimer {

    private long interval;
    private long last = -1;

    public SampleTimer(long interval) {
        this.interval = interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public synchronized boolean isTimeUp() {
        long now = SystemClock.uptimeMillis();
        if (last >= 0 && now - last < interval) {
            return false;
        }
        last = now;
        return true;
    }
}
