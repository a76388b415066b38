package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.upload.StorageService;
import com.tuya.offlinelog.upload.ICallback;
import com.tuya.offlinelog.upload.bean.LogIndex;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The log files of the log uploader: events are appended to the current log; an upload moves it
 * to the upload folder, puts each file there to cloud storage under the user's id and reports
 * them with the upload's extra information (feedback, phone); uploaded files go to the remove
 * folder and are deleted.
 */
public final class LogManager {

    public static final LogManager instance = new LogManager();

    private static final String API_REPORT = "tuya.m.app.log.index.report";

    private File root;
    private String logName;
    private String versionName;
    private int versionCode;
    private volatile String uid;
    private UploadCallback uploadCallback;

    private LogManager() {
    }

    public synchronized void init(Context context, String storePath, String mmapPrefixName, int loggerLevel, boolean isDebugLog) {
        root = new File(context.getApplicationContext().getFilesDir(), "dotdog");
        logName = storePath;
        versionName = mmapPrefixName;
        versionCode = loggerLevel;
    }

    public synchronized void initLog() {
        new File(root, "upload").mkdirs();
        new File(root, "remove").mkdirs();
    }

    public void setUploadCallback(UploadCallback callback) {
        uploadCallback = callback;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadLogDir() {
        return new File(root, "upload").getAbsolutePath();
    }

    public String getRemoveLogDir() {
        return new File(root, "remove").getAbsolutePath();
    }

    public synchronized void log(String line) {
        try (FileWriter writer = new FileWriter(new File(root, "current.log"), true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            TraceLog.e("LogManager", "write log failed " + e.getMessage());
        }
    }

    /** A snapshot of the system log, written into the current log. */
    public void logcat(String snapshot) {
        log(snapshot);
    }

    /** Ends the session of the user who was logged in: later uploads wait for the next one. */
    public void close() {
        uid = null;
    }

    /**
     * Moves the current log into the upload folder. False: the files there are to be uploaded now.
     */
    public synchronized boolean upload() {
        File current = new File(root, "current.log");
        if (current.exists()) {
            current.renameTo(new File(getUploadLogDir(), DateFormatUtil.format("yyyyMMdd_HHmmss_SSS") + ".log"));
        }
        return false;
    }

    public synchronized void delete() {
        File[] files = new File(getRemoveLogDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Uploads need a logged-in user. Each file goes to storage, then all of them are reported. */
    public synchronized void doUpload(Context context, HashMap<String, Serializable> extra) {
        final String user = uid;
        if (user == null) {
            failed("USER_NOT_LOGIN", "not logged in");
            return;
        }
        final File[] files = new File(getUploadLogDir()).listFiles();
        if (files == null || files.length == 0) {
            failed("NO_LOG", "no log to upload");
            return;
        }
        final boolean isCn = "AY".equals(TuyaSmartNetWork.getRegion());
        final LogIndex index = new LogIndex("android", logName, user, versionName, versionCode,
                String.valueOf(TuyaSmartNetWork.getRegion()), DateFormatUtil.format("yyyy-MM-dd"));
        Track.putLogs(isCn, user, files, index, getRemoveLogDir(), new ICallback() {
            @Override
            public void onSuccess() {
                report(index, extra);
            }

            @Override
            public void onFailed(String code, String error) {
                failed(code, error);
            }
        });
    }

    private void report(LogIndex index, HashMap<String, Serializable> extra) {
        ApiParams params = new ApiParams(API_REPORT, "1.0");
        params.putPostData("events", JSON.toJSONString(index.toReportLogs()));
        params.putPostData("account", StorageService.instance.getUser());
        params.putPostData("extra", JSON.toJSONString(extra == null ? new HashMap<>() : extra));
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                failed(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                delete();
                if (uploadCallback != null) {
                    uploadCallback.onSuccess();
                }
            }
        });
    }

    private void failed(String code, String message) {
        if (uploadCallback != null) {
            uploadCallback.onFailed(code, message);
        }
    }
}
