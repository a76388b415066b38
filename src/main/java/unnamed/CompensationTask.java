package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * While a user is logged in, asks the cloud every minute (and at once) for the MQ pushes that came
 * while no listener was attached, so they still reach the app; stop ends the asking.
 */
public class CompensationTask implements Runnable {

    private static final long PERIOD_MS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        TuyaHomeSdk.getPushInstance().requestMQCompensation();
        handler.postDelayed(this, PERIOD_MS);
    }
}
