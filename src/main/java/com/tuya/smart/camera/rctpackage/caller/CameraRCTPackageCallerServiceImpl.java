/*
 * Builds one combined React Native package for the camera business type and decides which devices
 * it serves. On the first call that finds the cached set empty, createReactPackage asks
 * PlatformPluginManager for the package classes registered under "camera" and keeps each public
 * no-argument constructor in a static set shared by all instances. Every call then builds fresh
 * package objects from those constructors and wraps them in an anonymous ReactPackage that merges
 * their native modules and view managers. isSupportedDevice looks the device up in the SDK's
 * cached data and checks its product category.
 */
package com.tuya.smart.camera.rctpackage.caller;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppContextHolder;

public class CameraRCTPackageCallerServiceImpl extends CameraRCTPackageCallerService {

    /**
     * Static, so the constructor lookup is shared across instances. A HashSet gives no iteration
     * order, so the order of packages, and of their modules and managers, is not fixed.
     */
    private static Set<Constructor<ReactPackage>> packageConstructors = new HashSet<>();

    @Override
    public ReactPackage createReactPackage() {
        // The lookup runs only while the set is empty. If no class has a usable constructor, the
        // plugin manager is queried again on every call.
        if (packageConstructors.size() == 0) {
            Set<Class> pluginClasses = PlatformPluginManager.instance(AppContextHolder.getAppContext()).getRctPackageByBizType("camera");
            if (pluginClasses != null && pluginClasses.size() > 0) {
                for (Class clazz : pluginClasses) {
                    try {
                        // 根据无参构造 创建
                        Constructor<ReactPackage> constructor = clazz.getConstructor();
                        packageConstructors.add(constructor);
                    } catch (NoSuchMethodException nse) {
                        // Classes without a public no-argument constructor are skipped, not
                        // reported.
                        continue;
                    }
                }
            }
        }

        // Filled with new instances on every call, so each returned wrapper owns its own package
        // objects.
        final List<ReactPackage> packages = new ArrayList<>();
        if (packageConstructors.size() > 0) {
            ReactPackage reactPackage;
            for (Constructor<ReactPackage> constructor : packageConstructors) {
                try {
                    reactPackage = constructor.newInstance();
                    packages.add(reactPackage);
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    // A constructor that throws or cannot be invoked drops only that package; the
                    // rest still load.
                    continue;
                }
            }
        }

        // The wrapper holds the final list and loops over it each time React asks. With no
        // packages loaded, both methods return empty lists.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
                List<NativeModule> modules = new ArrayList<>();
                for (ReactPackage pk : packages) {
                    // Modules are appended in package order with no de-duplication, so two
                    // packages offering the same module both contribute it.
                    modules.addAll(pk.createNativeModules(reactApplicationContext));
                }
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
                List<ViewManager> managers = new ArrayList<>();
                for (ReactPackage pk : packages) {
                    managers.addAll(pk.createViewManagers(reactApplicationContext));
                }
                return managers;
            }
        };
    }

    @Override
    public boolean isSupportedDevice(String devId) {
        // A device unknown to the SDK cache, or one with no product bean or category, yields
        // false.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Only the exact, case-sensitive category strings "sp" and "znmj" count as supported.
        return deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().getCategory() != null
                && (deviceBean.getProductBean().getCategory().equals("sp") || deviceBean.getProductBean().getCategory().equals("znmj"));
    }
}
