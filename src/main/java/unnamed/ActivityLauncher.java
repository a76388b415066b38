package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the screen a module app's route names, with the route's extras. A positive request code
 * from an activity asks for a result; a context that is no activity starts a new task.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Context context, Bundle extras, int requestCode, Class<?> screen) {
        startActivity(context, extras, requestCode, screen);
    }

    public static void startActivity(Context context, Bundle extras, int requestCode, Class<?> screen) {
        if (context == null || screen == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
