package unnamed;

import android.content.Context;

/**
 * Makes the group manager of the pinned-shortcut route.
 */
public final class GroupManagerFactory {

    private GroupManagerFactory() {
    }

    public static GroupManager create(Context context) {
        return new GroupManager(context);
    }
}
