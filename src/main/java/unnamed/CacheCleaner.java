package unnamed;

import java.io.File;

/**
 * Deletes the app's cache files (under the given folder of the cache, or all of it for "").
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clean(String folder) {
        File cache = new File(AppContextHolder.getAppContext().getCacheDir(), folder);
        File[] files = cache.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
