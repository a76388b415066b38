/*
 * Encodes a bitmap into bytes at quality 100, with the format chosen from the URL's ending;
 * ChainImageLoader calls it after a bitmap is found.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesUtils {

    public static byte[] compressBitmap(String url, Bitmap bitmap) {
        ByteArrayOutputStream util = new ByteArrayOutputStream();
        // The URL is lowercased, so "PHOTO.JPG" still picks JPEG; any other ending, or none, falls
        // back to PNG.
        String urlString = url.toLowerCase();

        if (urlString.endsWith(".webp")) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, util);
        } else if (urlString.endsWith(".jpg") || urlString.endsWith(".jpeg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, util);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, util);
        }

        byte[] imgBytes = util.toByteArray();
        return imgBytes;
    }
}
