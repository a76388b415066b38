package com.tuya.sdk.core;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;

/**
 * The SDK's component registry: each component interface is served by one
 * {@code @TuyaComponentsService} class, built on the first request, after the components it
 * depends on, and kept for the life of the process.
 */
public final class PluginManager {

    private static final String TAG = "PluginManager";

    private static final Map<String, String> COMPONENTS = new HashMap<>();
    private static final Map<Class<?>, AbstractComponentService> SERVICES = new HashMap<>();

    static {
        COMPONENTS.put("com.tuya.smart.interior.log.ITuyaLogPlugin", "com.tuya.sdk.log.TuyaLogPlugin");
        COMPONENTS.put("com.tuya.smart.interior.api.ITuyaBlePlugin", "com.tuya.sdk.ble.TuyaBlePlugin");
        COMPONENTS.put("com.tuya.smart.interior.api.ITuyaDevicePlugin", "com.tuya.sdk.device.TuyaDevicePlugin");
        COMPONENTS.put("com.tuya.smart.interior.api.ITuyaGroupPlugin", "com.tuya.sdk.device.TuyaGroupPlugin");
    }

    private PluginManager() {
    }

    /** The component serving {@code type}, or null when no component serves it. */
    public static synchronized <T> T service(Class<T> type) {
        AbstractComponentService service = SERVICES.get(type);
        if (service == null) {
            String name = COMPONENTS.get(type.getName());
            if (name == null) {
                return null;
            }
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                service = (AbstractComponentService) constructor.newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                L.e(TAG, "cannot build " + name, e);
                return null;
            }
            SERVICES.put(type, service);
            service.dependencies();
            service.init(AppContextHolder.getApplication());
            service.init();
        }
        return type.cast(service);
    }
}
