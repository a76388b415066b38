package unnamed;

import android.content.Context;

/**
 * Opens the feedback page for a device through the router.
 */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    public static void openFeedback(Context context, String devId, String devName) {
        ActivityRouter.navigate(ActivityRouter.createRequest(context, "feedback")
                .putString("devId", devId).putString("devName", devName));
    }
}
