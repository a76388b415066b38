package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Where the camera screens keep their files (each folder path ends with a separator, as callers
 * append file names to it), which camera SDK serves a device's P2P type, and how sizes show.
 */
public final class CachePaths {

    private CachePaths() {
    }

    /** Pictures and videos of camera messages, saved here to be shared (one folder, two names). */
    public static final String SHARE_IMAGE_DIR = AppContextHolder.getContext() == null ? null : folder("Camera/Share");
    public static final String mediaDir = SHARE_IMAGE_DIR;

    private static String folder(String name) {
        Context context = AppContextHolder.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** Snapshots that the user takes of a camera's picture. */
    public static String getSnapshotPath(String devId) {
        return folder("Camera/Photo/" + devId);
    }

    /** Videos that the user records from a camera's picture. */
    public static String getRecordPath(String devId) {
        return folder("Camera/Video/" + devId);
    }

    /** The camera's last picture, kept silently as the panel's cover. */
    public static String getSilentSnapshotPath(String devId) {
        return getCameraCacheFolderPath(devId);
    }

    public static String getCameraCacheFolderPath(String devId) {
        return folder("Camera/Cache/" + devId);
    }

    /**
     * The SDK that serves a provider: the Tutk (1), Tuya P2P (2), station (3) and fisheye (4)
     * SDKs serve their own; any other P2P type goes over the Tuya P2P SDK.
     */
    public static int toSdkProvider(int provider) {
        return provider >= 1 && provider <= 4 ? provider : 2;
    }

    /** A size in bytes (as text) in the largest unit that keeps it at 1 or more: "1.50 GB". */
    public static String formatCapacity(String bytes) {
        double size;
        try {
            size = Double.parseDouble(bytes);
        } catch (Exception e) {
            return bytes;
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
