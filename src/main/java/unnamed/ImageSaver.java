package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as a PNG file.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /** Writes bitmap to folder/fileName; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String folder, String fileName) {
        File file = new File(folder, fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
