package unnamed;

import android.os.FileObserver;
import android.os.Handler;

/**
 * A log file written into the upload folder asks the log worker to upload (message 4).
 */
public class UploadFileObserver extends FileObserver {

    private final Handler handler;

    public UploadFileObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, String path) {
        handler.sendEmptyMessage(4);
    }
}
