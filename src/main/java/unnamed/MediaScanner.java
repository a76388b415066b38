package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands a saved snapshot or recording to the system's media scanner so that galleries show it.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scanFile(String path, String mimeType) {
        if (context != null && path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
    }
}
