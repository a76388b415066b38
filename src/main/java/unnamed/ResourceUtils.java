package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's assets and resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Copies the font asset at {@code assetPath} to the app's files as {@code family}'s file, once,
     * and gives that file's path; null when the asset cannot be read.
     */
    public static String resolveFontFile(Context context, String assetPath, String family) {
        File file = new File(new File(context.getFilesDir(), "fonts"), family);
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(assetPath)) {
                byte[] bytes = readBytes(in);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    /** The id of the resource {@code name} of {@code type} in the app; 0 when there is none. */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
