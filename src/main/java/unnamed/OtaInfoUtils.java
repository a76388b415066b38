package unnamed;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Reads a device's firmware upgrade info: upgrade status 1 is a new version, 2 an upgrade under
 * way; upgrade type 0 reminds the user, 2 forces the upgrade, 3 waits for the user to check.
 */
public final class OtaInfoUtils {

    public static final int STATUS_NEW_VERSION = 1;
    public static final int STATUS_UPGRADING = 2;
    public static final int TYPE_REMIND = 0;
    public static final int TYPE_FORCE = 2;
    public static final int TYPE_CHECK = 3;

    private OtaInfoUtils() {
    }

    /** No firmware of the list has a new version or an upgrade under way. */
    public static boolean isAllUpToDate(List<UpgradeInfoBean> infos) {
        for (UpgradeInfoBean info : infos) {
            if (info.getUpgradeStatus() == STATUS_NEW_VERSION || info.getUpgradeStatus() == STATUS_UPGRADING) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRemindUpgrade(List<UpgradeInfoBean> infos) {
        return hasNewVersionOfType(infos, TYPE_REMIND);
    }

    public static boolean hasCheckUpgrade(List<UpgradeInfoBean> infos) {
        return hasNewVersionOfType(infos, TYPE_CHECK);
    }

    public static boolean isForceUpgrade(UpgradeInfoBean info) {
        return info.getUpgradeStatus() == STATUS_NEW_VERSION && info.getUpgradeType() == TYPE_FORCE;
    }

    private static boolean hasNewVersionOfType(List<UpgradeInfoBean> infos, int type) {
        for (UpgradeInfoBean info : infos) {
            if (info.getUpgradeStatus() == STATUS_NEW_VERSION && info.getUpgradeType() == type) {
                return true;
            }
        }
        return false;
    }
}
