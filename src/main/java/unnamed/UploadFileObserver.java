package unnamed;

import android.os.Handler;

/**
 * A log file written into the upload folder asks the log worker to upload (message 4).
 */
public class UploadFileObserver extends FileMessageObserver {

    public UploadFileObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE, handler, 4);
    }
}
