package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's stored data (files, databases and settings), but the given names.
 */
public final class AppDataCleaner {

    private AppDataCleaner() {
    }

    public static void clean(Context context, String[] keep) {
        File data = context.getFilesDir().getParentFile();
        for (String folder : new String[]{"files", "databases", "shared_prefs"}) {
            File[] files = new File(data, folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (keep == null || !java.util.Arrays.asList(keep).contains(file.getName())) {
                    CacheCleaner.delete(file);
                }
            }
        }
    }
}
