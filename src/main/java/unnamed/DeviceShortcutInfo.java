package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * A device to pin to the launcher: its id, home, name and icon. The shortcut opens the
 * "pinned_shortcut" route (type 1) for the device through the app's router.
 */
public class DeviceShortcutInfo implements IShortcutPlugin.Params {

    private final String devId;
    private final String homeId;
    private final String name;
    private final Bitmap icon;

    public DeviceShortcutInfo(String devId, String homeId, String name, Bitmap icon) {
        this.devId = devId;
        this.homeId = homeId;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public Intent getIntent() {
        return new Intent("com.tuya.smart.action.router")
                .putExtra("url", "tuyaSmart://pinned_shortcut")
                .putExtra("type", 1)
                .putExtra("shortcut_dev_id", devId)
                .putExtra("shortcut_home_id", homeId);
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public String getShortLabel() {
        return name;
    }

    @Override
    public String getShortcutId() {
        return "device_" + devId;
    }

    /** The info is not bound to a context; {@link DeviceShortcutParams} binds it. */
    @Override
    public Context getContext() {
        return null;
    }
}
