package unnamed;

import android.app.Application;

import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.report.ReportService;

/**
 * A caught native crash goes to the cloud with its tombstone text.
 */
public class NativeCrashCallback implements ICrashCallback {

    private final Application application;

    public NativeCrashCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onResult(String type, String state, String msg) {
        ReportService.reportNativeCrash(application, String.valueOf(msg));
    }
}
