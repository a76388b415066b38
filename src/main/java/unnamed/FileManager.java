package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The crash catcher's tombstone folder: each caught crash is one file; maintain keeps the newest.
 */
public final class FileManager {

    private static final int MAX_TOMBSTONES = 10;

    private static File dir;

    private FileManager() {
    }

    public static synchronized void init(String logDir) {
        dir = new File(logDir);
        dir.mkdirs();
    }

    public static synchronized File writeTombstone(String type, String content) {
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "tombstone_" + System.currentTimeMillis() + "_" + type + ".log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        } catch (IOException e) {
            CrashLog.i("FileManager", "write tombstone failed " + e.getMessage());
        }
        return file;
    }

    /** Deletes all but the newest tombstones. */
    public static synchronized void maintain() {
        File[] files = dir == null ? null : dir.listFiles((folder, name) -> name.startsWith("tombstone_"));
        if (files == null || files.length <= MAX_TOMBSTONES) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (int i = MAX_TOMBSTONES; i < files.length; i++) {
            files[i].delete();
        }
    }
}
