package unnamed;

import android.app.Application;

import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.report.ReportService;

/**
 * A caught ANR goes to the cloud with its trace.
 */
public class AnrCallback implements ICrashCallback {

    private final Application application;

    public AnrCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onResult(String type, String state, String msg) {
        ReportService.reportAnrCrash(application, String.valueOf(msg));
    }
}
