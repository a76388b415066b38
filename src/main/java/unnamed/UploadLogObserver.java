package unnamed;

import android.os.FileObserver;
import android.os.Handler;

/**
 * A log file written into the upload folder asks the upload worker to upload (message 3).
 */
public class UploadLogObserver extends FileObserver {

    private final Handler handler;

    public UploadLogObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, String path) {
        handler.sendEmptyMessage(3);
    }
}
