package unnamed;

import android.content.Context;

import com.tuya.offlinelog.api.UploadCallback;
import com.tuya.offlinelog.upload.ICallback;
import com.tuya.offlinelog.upload.IDataCallback;
import com.tuya.offlinelog.upload.UploadService;
import com.tuya.offlinelog.upload.bean.LogIndex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The offline log files: events are appended to the current log; an upload moves it to the upload
 * folder and puts each file there to cloud storage, then reports them; uploaded files go to the
 * remove folder and are deleted.
 */
public final class Track {

    private static Context context;
    private static String clientId;
    private static String appId;
    private static String versionName;
    private static int versionCode;
    private static String region;
    private static File root;
    private static UploadCallback uploadCallback;

    private Track() {
    }

    public static synchronized void init(Context appContext, String client, String app, String version, int code, String area) {
        context = appContext.getApplicationContext();
        clientId = client == null ? "" : client;
        appId = app;
        versionName = version;
        versionCode = code;
        region = area;
        root = new File(context.getFilesDir(), "offlinelog");
        initLog();
    }

    public static synchronized void initLog() {
        new File(root, "upload").mkdirs();
        new File(root, "remove").mkdirs();
    }

    public static void setUploadCallback(UploadCallback callback) {
        uploadCallback = callback;
    }

    public static String getUploadLogDir() {
        return new File(root, "upload").getAbsolutePath();
    }

    public static String getRemoveLogDir() {
        return new File(root, "remove").getAbsolutePath();
    }

    public static synchronized void log(String line) {
        try (FileWriter writer = new FileWriter(new File(root, "current.log"), true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            TraceLog.e("Track", "write log failed " + e.getMessage());
        }
    }

    /**
     * Moves the current log into the upload folder. False: the files there are to be uploaded now.
     */
    public static synchronized boolean upload() {
        File current = new File(root, "current.log");
        if (current.exists()) {
            current.renameTo(new File(getUploadLogDir(), DateFormatUtil.format("yyyyMMdd_HHmmss_SSS") + ".log"));
        }
        return false;
    }

    public static synchronized void doDelete() {
        File[] files = new File(getRemoveLogDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Uploads need a logged-in user. Each file goes to storage, then all of them are reported.
     */
    public static synchronized void doUpload(Context appContext, boolean login) {
        if (!login) {
            failed("USER_NOT_LOGIN", "not logged in");
            return;
        }
        final File[] files = new File(getUploadLogDir()).listFiles();
        if (files == null || files.length == 0) {
            succeeded();
            return;
        }
        final boolean isCn = "AY".equals(region);
        final LogIndex index = new LogIndex("android", clientId, appId, versionName, versionCode, region,
                DateFormatUtil.format("yyyy-MM-dd"));
        putLogs(isCn, clientId, files, index, getRemoveLogDir(), new ICallback() {
            @Override
            public void onSuccess() {
                report(isCn, index);
            }

            @Override
            public void onFailed(String code, String error) {
                restoreLogs();
                failed(code, error);
            }
        });
    }

    /**
     * Puts each file in storage under prefix/its name, adds its address to the index and moves it to
     * the remove folder; the callback hears once all are in, or of the first failure (never null).
     */
    static void putLogs(boolean isCn, String prefix, File[] files, final LogIndex index, final String removeDir,
                        final ICallback callback) {
        final AtomicInteger left = new AtomicInteger(files.length);
        for (File file : files) {
            UploadService.INSTANCE.putObject(isCn, prefix + "/" + file.getName(), file, new IDataCallback<File, String>() {
                @Override
                public void onSuccess(File uploaded, String url) {
                    index.addFile(url);
                    uploaded.renameTo(new File(removeDir, uploaded.getName()));
                    int remaining = left.decrementAndGet();
                    if (remaining == 0) {
                        callback.onSuccess();
                    } else if (remaining < 0) {
                        new File(removeDir, uploaded.getName()).renameTo(uploaded);
                    }
                }

                @Override
                public void onFailed(File failedFile, String url, String code, String error) {
                    if (left.getAndSet(-1) > 0) {
                        callback.onFailed(code == null ? "" : code, error == null ? "" : error);
                    }
                }
            });
        }
    }

    private static void report(boolean isCn, LogIndex index) {
        UploadService.INSTANCE.report(isCn, index, new ICallback() {
            @Override
            public void onSuccess() {
                doDelete();
                succeeded();
            }

            @Override
            public void onFailed(String code, String error) {
                restoreLogs();
                failed(code == null ? "" : code, error == null ? "" : error);
            }
        });
    }

    private static synchronized void restoreLogs() {
        File[] files = new File(getRemoveLogDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.renameTo(new File(getUploadLogDir(), file.getName()));
            }
        }
    }

    private static void succeeded() {
        if (uploadCallback != null) {
            uploadCallback.onSuccess();
        }
    }

    private static void failed(String code, String message) {
        if (uploadCallback != null) {
            uploadCallback.onFailed(code, message);
        }
    }
}
