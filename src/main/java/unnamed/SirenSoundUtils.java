package unnamed;

import android.content.Context;

/**
 * The names the siren's sounds are shown under.
 */
public final class SirenSoundUtils {

    private SirenSoundUtils() {
    }

    /** The string "dp_siren_sound_&lt;sound&gt;", or the sound's own name when there is none. */
    public static String getDisplayName(Context context, String sound) {
        int id = context.getResources().getIdentifier("dp_siren_sound_" + sound, "string", context.getPackageName());
        return id == 0 ? sound : context.getString(id);
    }
}
