package unnamed;

import java.util.Locale;

/**
 * Where the camera screens keep their files, and how they show sizes.
 */
public final class CachePaths {

    private CachePaths() {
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
