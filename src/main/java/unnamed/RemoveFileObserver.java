package unnamed;

import android.os.Handler;

/**
 * A log file moved into the remove folder asks the log worker to delete the removed logs (message 3).
 */
public class RemoveFileObserver extends FileMessageObserver {

    public RemoveFileObserver(String path, Handler handler) {
        super(path, MOVED_TO, handler, 3);
    }
}
