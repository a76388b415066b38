package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Asks the launcher to pin shortcuts, and tells which are pinned.
 */
public class ShortcutManager {

    public boolean isSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public boolean isPinned(Context context, String shortcutId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        android.content.pm.ShortcutManager manager = context.getSystemService(android.content.pm.ShortcutManager.class);
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (info.getId().equals(shortcutId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks to pin the shortcut; the launcher sends callbackIntent once it is pinned. False when
     * the launcher pins none.
     */
    public boolean createPinnedShortcuts(IShortcutPlugin.Params params, Intent callbackIntent) {
        Context context = params.getContext();
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, params.getShortcutId())
                .setShortLabel(params.getShortLabel())
                .setIntent(params.getIntent());
        if (params.getIcon() != null) {
            builder.setIcon(IconCompat.createWithBitmap(params.getIcon()));
        }
        PendingIntent callback = PendingIntent.getBroadcast(context, 0, callbackIntent.setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), callback.getIntentSender());
    }
}
