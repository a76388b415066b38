// Stand-in for React Native's instance manager: builds the React context of the packages handed to
// it (their native modules, initialized, and their view managers) on the screen that hosts it. No
// JS engine runs: the JS bundle's path is only kept.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext context;
    private final String bundlePath;
    private final List<NativeModule> modules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();

    public ReactInstanceManager(Activity activity, String bundlePath, List<ReactPackage> packages) {
        this.context = new ReactApplicationContext(activity);
        this.bundlePath = bundlePath;
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        for (NativeModule module : modules) {
            module.initialize();
        }
        context.onHostResume(activity);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    public String getJSBundleFile() {
        return bundlePath;
    }

    /** The native module JS reaches under the name, or null. */
    public NativeModule getNativeModule(String name) {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    public void onHostDestroy() {
        context.onHostDestroy();
        for (NativeModule module : modules) {
            module.onCatalystInstanceDestroy();
        }
        context.destroy();
    }
}
