package unnamed;

import android.os.FileObserver;
import android.os.Handler;

/**
 * A log file moved into the remove folder asks the log worker to delete the removed logs (message 3).
 */
public class RemoveFileObserver extends FileObserver {

    private final Handler handler;

    public RemoveFileObserver(String path, Handler handler) {
        super(path, MOVED_TO);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, String path) {
        handler.sendEmptyMessage(3);
    }
}
