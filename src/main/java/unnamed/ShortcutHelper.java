package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;

/**
 * Pins a device's shortcut on the launcher through the shortcut service's device plug-in.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static boolean addShortcut(Context context, String devId, String devName, String iconUrl) {
        AbsShortcutService service = ServiceManager.getInstance().getService(AbsShortcutService.class.getName());
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (service == null) {
            return false;
        }
        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) service.getPlugin(context, 1);
        String homeId = family == null ? "0" : String.valueOf(family.getCurrentHomeId());
        return plugin != null && plugin.createShortcut(context, new DeviceShortcutInfo(devId, homeId, devName, null));
    }
}
