package unnamed;

import java.io.File;

/**
 * Where the downloaded icon font lives (the app's files, fonts/iconfont.ttf), and the text of an
 * icon by its unicode (hex) code point.
 */
public final class IconFontFiles {

    private IconFontFiles() {
    }

    private static File dir() {
        return new File(AppContextHolder.getApplication().getFilesDir(), "fonts");
    }

    public static String getTtfPath() {
        return new File(dir(), "iconfont.ttf").getPath();
    }

    public static String getDownloadPath() {
        return new File(dir(), "iconfont.ttf.download").getPath();
    }

    public static void deleteTtfFile() {
        new File(getTtfPath()).delete();
        new File(getDownloadPath()).delete();
    }

    /** Whether a downloaded font was verified and kept. */
    public static boolean useDownloadedFont() {
        return CacheUtil.contains("fonts_ttf_version");
    }

    /** The downloaded font's file when it is in use, else the bundled asset's path. */
    public static String getFontPath() {
        File ttf = new File(getTtfPath());
        return useDownloadedFont() && ttf.isFile() ? ttf.getPath() : "fonts/iconfont.ttf";
    }

    /** "e601" gives the one-character text of U+E601; an unreadable code gives "". */
    public static String getIconText(String unicode) {
        try {
            return new String(Character.toChars(Integer.parseInt(unicode, 16)));
        } catch (IllegalArgumentException | NullPointerException e) {
            return "";
        }
    }
}
