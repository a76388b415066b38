package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A device panel drawn by React Native: the root view of the panel's JS application, on a React
 * instance with the "panel" packages of the platform configuration (assets/x_platform_config.json)
 * (and the camera ones, for a device that the camera package service supports) and the bundle the
 * panel loads. The screen's extras are the application's initial properties.
 */
public abstract class RctPanelView {

    private final ReactRootView rootView;
    private final ReactInstanceManager instanceManager;

    protected RctPanelView(Activity activity, String appName) {
        List<ReactPackage> packages = new ArrayList<>();
        for (Class<?> packageClass : PlatformPluginManager.instance(activity.getApplication()).getRctPackageByBizType("panel")) {
            try {
                packages.add((ReactPackage) packageClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                TraceLog.error("RctPanelView", "cannot create " + packageClass.getName(), e);
            }
        }
        CameraRCTPackageCallerService camera = AppContextHolder.getService(CameraRCTPackageCallerService.class.getName());
        if (camera != null && camera.isSupportedDevice(DeviceIdResolver.getDevId(activity))) {
            packages.add(camera.createReactPackage());
        }
        instanceManager = new ReactInstanceManager(activity, getBundlePath(activity), packages);
        rootView = new ReactRootView(activity);
        Bundle properties = activity.getIntent().getExtras();
        rootView.startReactApplication(instanceManager, appName, properties == null ? new Bundle() : properties);
    }

    /** Where the JS bundle of the panel is. */
    protected abstract String getBundlePath(Activity activity);

    public ReactRootView getRootView() {
        return rootView;
    }

    public void destroy() {
        rootView.unmountReactApplication();
        instanceManager.onHostDestroy();
    }
}
