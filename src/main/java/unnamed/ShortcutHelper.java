package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;

/**
 * Pins a device's shortcut on the launcher through the shortcut service's device plug-in. The
 * device's icon is fetched first; without one, or when it cannot be had, the shortcut has none.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static boolean addShortcut(final Context context, final String devId, final String devName, String iconUrl) {
        AbsShortcutService service = ServiceManager.getInstance().getService(AbsShortcutService.class.getName());
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (service == null) {
            return false;
        }
        final IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) service.getPlugin(context, 1);
        if (plugin == null) {
            return false;
        }
        final String homeId = family == null ? "0" : String.valueOf(family.getCurrentHomeId());
        if (TextUtils.isEmpty(iconUrl)) {
            return plugin.createShortcut(context, new DeviceShortcutInfo(devId, homeId, devName, null));
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(iconUrl)), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The pipeline's bitmap is only valid during this call, so a copy is kept.
                        pin(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        pin(null);
                    }

                    private void pin(Bitmap icon) {
                        // The screen that asked may have closed while the icon was fetched.
                        if (context instanceof Activity
                                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        plugin.createShortcut(context, new DeviceShortcutInfo(devId, homeId, devName, icon));
                    }
                }, UiThreadImmediateExecutorService.getInstance());
        return true;
    }
}
