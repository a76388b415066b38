package unnamed;

import android.os.Bundle;

/**
 * Opens the media preview screen (route "video_or_pic") for one picture ("1") or video ("2").
 */
public final class MediaPreviewHelper {

    private MediaPreviewHelper() {
    }

    public static void preview(final JsContext context, String url, String messageType) {
        final Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", messageType);
        context.post(() -> ActivityRouter.open(ActivityRouter.buildRoute(context, "video_or_pic", bundle)));
    }
}
