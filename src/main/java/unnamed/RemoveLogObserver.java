package unnamed;

import android.os.FileObserver;
import android.os.Handler;

/**
 * A file moved into the remove folder asks the upload worker to delete the uploaded logs (message 5).
 */
public class RemoveLogObserver extends FileObserver {

    private final Handler handler;

    public RemoveLogObserver(String path, Handler handler) {
        super(path, MOVED_TO);
        this.handler = handler;
    }

    @Override
    public void onEvent(int event, String path) {
        handler.sendEmptyMessage(5);
    }
}
