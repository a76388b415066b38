// Stands in for the UI SDK host's file downloader: fetches a URL (http, https or file) into a file
// off the main thread and reports progress, the finished file or an error on the main thread.
package com.tuyasmart.stencil.component.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Downloader {

    public interface OnDownloaderListener {
        void onDownloadFinish(String path);

        void onDownloadProgress(int percent);

        void onDownloadError(int code, String message);
    }

    private OnDownloaderListener listener;
    private volatile boolean cancelled;

    public void setOnDownloaderListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads url into the file at path; size is the expected byte count, for progress.
     */
    public void download(final String url, final String path, final long size) {
        cancelled = false;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        final int percent = size > 0 ? (int) Math.min(100, done * 100 / size) : 0;
                        post(mainHandler, () -> listener.onDownloadProgress(percent));
                    }
                } catch (IOException e) {
                    post(mainHandler, () -> listener.onDownloadError(1, e.getMessage()));
                    return;
                }
                post(mainHandler, () -> listener.onDownloadFinish(path));
            }
        }).start();
    }

    private void post(Handler mainHandler, Runnable report) {
        mainHandler.post(() -> {
            if (!cancelled && listener != null) {
                report.run();
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
