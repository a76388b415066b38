package unnamed;

import java.io.File;

/**
 * Where a product's panel language file lies: one file per product id and language time.
 */
public class LangFileUtils {

    public static String buildLangPath(String productId, long time) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "panel_lang");
        return new File(dir, productId + "_" + time + ".json").getPath();
    }
}
