package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * When no device can join a group yet: the screen on top goes on to add a device (the pairing
 * flow's route, config_device).
 */
public final class GroupCreateHelper {

    private GroupCreateHelper() {
    }

    public static void startCreate() {
        Activity top = ActivityStack.getTopActivity();
        if (top != null) {
            ActivityRouter.jump(ActivityRouter.buildIntent(top, "config_device", new Bundle()));
        }
    }
}
