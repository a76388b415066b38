package unnamed;

import android.content.Context;

import com.tuyasmart.stencil.component.download.Downloader;

/**
 * Downloads icon font files for the app.
 */
public class FontDownloader extends Downloader {

    /** The context only marks who downloads; files go where the caller says. */
    public FontDownloader(Context context) {
    }
}
