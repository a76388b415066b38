package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.pushcenter.utils.media.PCenterMediaUtils;
import com.tuyasmart.stencil.component.media.PlayMediaService;

/**
 * The sound of a push while its popup or alarm screen is up: started with the screen, stopped
 * when the user dismisses the popup or leaves the screen.
 */
public final class ActivityDismisser {

    private ActivityDismisser() {
    }

    /** Plays the given sound, vibrating too when shake is set. */
    public static void dismiss(Context context, boolean shake, PushMediaType mediaType) {
        PCenterMediaUtils.playMedia(context, shake, mediaType.medialFile);
    }

    /** Stops the sound. */
    public static void dismiss(Context context) {
        context.stopService(new Intent(context, PlayMediaService.class));
    }

    public static void onPause(Activity activity) {
        dismiss(activity);
    }
}
