package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.ViewDecorator;

/**
 * Pins a device to the launcher: a device already pinned is only confirmed; otherwise the user is
 * asked, and the shortcut is pinned on confirm. False when the launcher cannot pin shortcuts.
 */
public class DeviceShortcutPlugin implements IDeviceShortcutPlugin {

    private final ShortcutManager shortcutManager = new ShortcutManager();

    public DeviceShortcutPlugin(Context context) {
    }

    @Override
    public boolean createShortcut(Context context, DeviceShortcutInfo info) {
        DeviceShortcutParams params = new DeviceShortcutParams(context, info);
        ViewDecorator view = new ViewDecorator(context);
        DeviceShortcutPresenter presenter = new DeviceShortcutPresenter(view);
        view.setPresenter(presenter);
        if (!presenter.canPinShortcut(context, params)) {
            return false;
        }
        if (shortcutManager.isPinned(context, params.getShortcutId())) {
            view.onHasPinnedShortcut(params);
        } else {
            view.onRequestPinShortcut(params);
        }
        return true;
    }
}
