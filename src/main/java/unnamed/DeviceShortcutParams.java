package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * A device shortcut bound to the screen that asks for it.
 */
public class DeviceShortcutParams implements IShortcutPlugin.Params {

    private final Context context;
    private final DeviceShortcutInfo info;

    public DeviceShortcutParams(Context context, DeviceShortcutInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public Intent getIntent() {
        return info.getIntent().setPackage(context.getPackageName());
    }

    @Override
    public Bitmap getIcon() {
        return info.getIcon();
    }

    @Override
    public String getShortLabel() {
        return info.getShortLabel();
    }

    @Override
    public String getShortcutId() {
        return info.getShortcutId();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
