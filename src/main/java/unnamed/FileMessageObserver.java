package unnamed;

import android.os.FileObserver;
import android.os.Handler;

/**
 * Watches a folder for the given file events and sends the worker's handler one message for each.
 */
public class FileMessageObserver extends FileObserver {

    private final Handler handler;
    private final int what;

    public FileMessageObserver(String path, int mask, Handler handler, int what) {
        super(path, mask);
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onEvent(int event, String path) {
        handler.sendEmptyMessage(what);
    }
}
