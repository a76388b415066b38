package unnamed;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/**
 * The ids of the home's cards: a device's card id is its device id behind the device prefix, a
 * group's its number behind the group prefix.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    public static String deviceUIBeanId(String devId) {
        return HomeItemUIBean.DEVICE_PREFIX + devId;
    }

    public static String groupUIBeanId(long groupId) {
        return HomeItemUIBean.GROUP_PREFIX + groupId;
    }

    public static String parseDevIdFromUIBeanId(String uiBeanId) {
        return uiBeanId.substring(HomeItemUIBean.DEVICE_PREFIX.length());
    }

    public static long parseGroupIdFromUIBeanId(String uiBeanId) {
        return Long.parseLong(uiBeanId.substring(HomeItemUIBean.GROUP_PREFIX.length()));
    }
}
