package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads which device a panel screen shows from the extras it was opened with.
 */
public class DeviceIdResolver {

    /** The panel's "devId" extra, or null when there is no panel screen or no such extra. */
    public static String resolve(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("devId");
    }

    public static String resolveDeviceId(Activity activity) {
        return resolve(activity);
    }

    public static String getDevId(Activity activity) {
        return resolve(activity);
    }

    /** The panel's "homeId" extra, or 0. */
    public static long getHomeId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? 0 : intent.getLongExtra("homeId", 0);
    }

    /** The panel's "uid" extra: the user the panel is opened for. */
    public static String getUid(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("uid");
    }

    /** The panel's "name" extra: the name it is opened with. */
    public static String getName(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("name");
    }

    /** Whether the panel loads as a split (multi-bundle) panel: the app's split setting. */
    public static boolean isSplitPanel(Activity activity) {
        return PanelSplitManager.getInstance().isSplitEnabled();
    }

    public static String getDeviceId(Activity activity) {
        return resolve(activity);
    }

    /** The panel's "ui" extra: the id of the panel UI it loads. */
    public static String getUiName(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("ui");
    }

    /** The panel's "isVDevice" extra: whether it shows a virtual (demo) device. */
    public static boolean isVirtualDevice(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent != null && intent.getBooleanExtra("isVDevice", false);
    }

    /** The panel's "extra_group_id" extra, or -1 when it shows no group. */
    public static long getGroupId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? -1L : intent.getLongExtra("extra_group_id", -1L);
    }

    /** The panel's "uuid" extra: the BLE device's uuid, or "". */
    public static String getBleUuid(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        String uuid = intent == null ? null : intent.getStringExtra("uuid");
        return uuid == null ? "" : uuid;
    }
}
