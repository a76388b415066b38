package unnamed;

import android.app.Application;

import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.TuyaCrash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Catches the app's uncaught Java exceptions: writes each as a tombstone file in the log folder,
 * hands it to the registered callbacks (type "java"), then to the handler that was there before.
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private final List<ICrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private int pid;
    private String processName;
    private String appId;
    private String appVersion;

    private JavaCrashHandler() {
    }

    public static JavaCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, int pid, String processName, String appId, String appVersion, String logDir) {
        this.pid = pid;
        this.processName = processName;
        this.appId = appId;
        this.appVersion = appVersion;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void registerCallback(ICrashCallback callback) {
        callbacks.remove(callback);
        callbacks.add(callback);
    }

    public void unregisterCallback(ICrashCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        StringBuilder info = new StringBuilder("java stacktrace:\n").append(stack);
        if (TuyaCrash.getAppendLogcat()) {
            info.append("\n\nlogcat:\n").append(LogSnapshot.getMainLog());
        }
        String header = "pid: " + pid + ", process: " + processName + ", thread: " + thread.getName()
                + "\napp: " + appId + " " + appVersion + "\n";
        FileManager.writeTombstone("java", header + info);
        CrashLog.i("JavaCrashHandler", "caught " + error);
        for (ICrashCallback callback : callbacks) {
            callback.onResult("java", String.valueOf(error), info.toString());
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
