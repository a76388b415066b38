package unnamed;

import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The split (multi-bundle) panel setting, kept in the app cache, and the links to bundle files
 * that split panels load from the app's "split" folder.
 */
public final class PanelSplitManager {

    public static final String KEY_SPLIT = "panel_split_enabled";
    public static final int ERROR_NO_FILE = 1;
    public static final int ERROR_LINK = 2;

    private static final PanelSplitManager INSTANCE = new PanelSplitManager();

    private PanelSplitManager() {
    }

    public static PanelSplitManager getInstance() {
        return INSTANCE;
    }

    public void enableSplit(EnableSplitCallback callback) {
        CacheUtil.putBoolean(KEY_SPLIT, true);
        if (callback != null) {
            callback.onEnabled();
        }
    }

    public void disableSplit() {
        CacheUtil.putBoolean(KEY_SPLIT, false);
    }

    public boolean isSplitEnabled() {
        return CacheUtil.getBoolean(KEY_SPLIT);
    }

    /**
     * Links the bundle file to the same name in the split folder, replacing an older link.
     */
    public void createSymlink(String fileName, SymlinkCallback callback) {
        File target = new File(fileName);
        if (!target.isFile()) {
            callback.onError(ERROR_NO_FILE);
            return;
        }
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "split");
        File link = new File(dir, target.getName());
        try {
            dir.mkdirs();
            Files.deleteIfExists(link.toPath());
            Files.createSymbolicLink(link.toPath(), target.getAbsoluteFile().toPath());
            callback.onSuccess();
        } catch (IOException | UnsupportedOperationException e) {
            callback.onError(ERROR_LINK);
        }
    }
}
