package unnamed;

import android.os.Handler;

/**
 * A file moved into the remove folder asks the upload worker to delete the uploaded logs (message 5).
 */
public class RemoveLogObserver extends FileMessageObserver {

    public RemoveLogObserver(String path, Handler handler) {
        super(path, MOVED_TO, handler, 5);
    }
}
