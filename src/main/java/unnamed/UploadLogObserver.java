package unnamed;

import android.os.Handler;

/**
 * A log file written into the upload folder asks the upload worker to upload (message 3).
 */
public class UploadLogObserver extends FileMessageObserver {

    public UploadLogObserver(String path, Handler handler) {
        super(path, CLOSE_WRITE, handler, 3);
    }
}
