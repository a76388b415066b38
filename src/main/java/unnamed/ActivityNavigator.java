package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen transitions: 0 is none, any other kind fades.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void applyTransition(Activity activity, int type) {
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Starts a screen for a result; with finish the caller closes.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        navigate(activity, intent, requestCode, transitionType, finish);
    }

    /**
     * Starts a screen (for a result when the request code is above 0) with the given transition;
     * with finish the caller closes.
     */
    public static void navigate(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        applyTransition(activity, transitionType);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Opens a screen from the given one (for a result when requestCode is not negative), or from
     * the application in a new task when there is no screen; with finish the caller closes.
     */
    public static void navigate(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (activity == null) {
            AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivity(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        navigate(activity, intent, requestCode, transitionType, finish);
    }

    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        navigate(activity, intent, requestCode, finish);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        navigate(activity, intent, requestCode, transitionType, finish);
    }

    public static void navigateForResult(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        navigate(activity, intent, requestCode, transitionType, finish);
    }

    /** Starts a screen for a result that comes back to the fragment, with the given transition. */
    public static void navigateForResult(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, int transitionType) {
        fragment.startActivityForResult(intent, requestCode);
        applyTransition(fragment.requireActivity(), transitionType);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /** A screen that has closed itself leaves with the given transition. */
    public static void onActivityFinished(Activity activity, int transitionType) {
        applyTransition(activity, transitionType);
    }

    /** Closes the screen with the given transition. */
    public static void finish(Activity activity, int transitionType) {
        activity.finish();
        applyTransition(activity, transitionType);
    }

    public static void finishWithAnim(Activity activity, int transitionType) {
        finish(activity, transitionType);
    }

    public static void openActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        navigate(activity, intent, requestCode, finish);
    }

    public static void openActivityForResult(Activity activity, Intent intent, int requestCode, int transitionType, boolean finish) {
        navigate(activity, intent, requestCode, transitionType, finish);
    }

    /** Closes the screen, as the back key does. */
    public static void back(Activity activity) {
        activity.onBackPressed();
    }
}
