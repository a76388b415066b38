package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads encrypted camera videos (16-byte IV, then the video under AES/CBC with its key),
 * decrypting them into the app's files while JS is told the progress ("videoDownloadProgress":
 * taskId, progress 0..100); a finished task's callback gets its taskId, and saving it to the album
 * copies the video into the Movies folder. A cancelled task stops and leaves nothing.
 */
public class EncryptVideoDownloader {

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<VideoDownLoadBean> tasks = new CopyOnWriteArrayList<>();
    private final Map<String, VideoDownLoadBean> running = new ConcurrentHashMap<>();
    private final Map<String, File> done = new ConcurrentHashMap<>();

    public EncryptVideoDownloader(Context context) {
        this.context = context;
    }

    public void addTask(VideoDownLoadBean task) {
        tasks.add(task);
    }

    public void startDownload() {
        for (VideoDownLoadBean task : tasks) {
            tasks.remove(task);
            running.put(task.getTaskId(), task);
            worker.execute(() -> download(task));
        }
    }

    public void cancelTask(String taskId) {
        for (VideoDownLoadBean task : tasks) {
            if (task.getTaskId().equals(taskId)) {
                tasks.remove(task);
            }
        }
        running.remove(taskId);
    }

    private void download(VideoDownLoadBean task) {
        File file = new File(context.getFilesDir(), task.getFileId() + ".mp4");
        try {
            long length;
            InputStream source;
            if (task.getVideoPath().startsWith("http")) {
                URLConnection connection = new URL(task.getVideoPath()).openConnection();
                length = connection.getContentLengthLong();
                source = connection.getInputStream();
            } else {
                File encrypted = new File(android.net.Uri.parse(task.getVideoPath()).getPath());
                length = encrypted.length();
                source = new FileInputStream(encrypted);
            }
            try (InputStream in = source; OutputStream out = new FileOutputStream(file)) {
                EncryptImageDownloader.decrypt(in, task.getEncryptKey().getBytes(), out, read -> {
                    if (!running.containsKey(task.getTaskId())) {
                        throw new InterruptedException("cancelled");
                    }
                    progress(task, length > 0 ? (int) (read * 100 / length) : 0);
                });
            }
            task.setVideoUri(file.getAbsolutePath());
            done.put(task.getTaskId(), file);
            progress(task, 100);
            task.getSuccessCb().invoke(task.getTaskId());
        } catch (Exception e) {
            file.delete();
        } finally {
            running.remove(task.getTaskId());
        }
    }

    private void progress(VideoDownLoadBean task, int progress) {
        if (progress == task.getProgress()) {
            return;
        }
        task.setProgress(progress);
        WritableMap params = Arguments.createMap();
        params.putString("taskId", task.getTaskId());
        params.putInt("progress", progress);
        if (context instanceof ReactContext) {
            MapPointsConverter.sendEvent((ReactContext) context, "videoDownloadProgress", params);
        }
    }

    /** Copies a downloaded video (by its taskId) into the Movies folder; false when it could not. */
    public boolean saveToAlbum(String taskId) {
        File video = done.get(taskId);
        if (video == null) {
            return false;
        }
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        album.mkdirs();
        File copy = new File(album, video.getName());
        try (InputStream in = new FileInputStream(video); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            copy.delete();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{copy.getAbsolutePath()}, null, null);
        return true;
    }

    public void release() {
        tasks.clear();
        running.clear();
        worker.shutdownNow();
    }
}
