package unnamed;

import android.app.Application;
import android.content.Intent;

import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.report.ReportService;
import com.tuya.smart.crashcaught.tuya.CrashReportActivity;

import java.util.HashMap;

/**
 * A caught Java crash goes to the cloud as a system-caught crash, with its stack, and the crash
 * report screen opens with it. One is enough for an app: a newer one takes the place of an older.
 */
public class JavaCrashCallback implements ICrashCallback {

    private final Application application;

    public JavaCrashCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onResult(String type, String state, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("crash", String.valueOf(msg));
        ReportService.reportJavaCrashFromSystem(application, params);
        application.startActivity(new Intent(application, CrashReportActivity.class)
                .putExtra(CrashReportActivity.EXTRA_ERROR, msg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JavaCrashCallback;
    }

    @Override
    public int hashCode() {
        return JavaCrashCallback.class.hashCode();
    }
}
