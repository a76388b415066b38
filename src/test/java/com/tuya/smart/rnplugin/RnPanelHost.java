package com.tuya.smart.rnplugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.xplatform.PlatformPluginManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Test host: builds the React packages the app's platform config lists for a biz type. */
public final class RnPanelHost {

    public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String bizType, String name) throws Exception {
        for (Class c : PlatformPluginManager.instance(RuntimeEnvironment.getApplication()).getRctPackageByBizType(bizType)) {
            for (NativeModule m : ((ReactPackage) c.getConstructor().newInstance()).createNativeModules(context)) {
                if (m.getName().equals(name)) {
                    m.initialize();
                    return (T) m;
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** Events the modules and views sent to JS, as "name data". */
    public java.util.List<String> events() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object[] call : context.getJSCalls()) {
            Object[] args = (Object[]) call[2];
            int at = "receiveEvent".equals(call[1]) ? 1 : 0;
            out.add(args[at] + " " + args[at + 1]);
        }
        return out;
    }

    /** A view as JS makes it: built by its manager in a themed context, then given its props. */
    @SuppressWarnings("unchecked")
    public <V extends android.view.View> V view(ViewManager manager, com.facebook.react.bridge.ReadableMap props) {
        V view = (V) manager.createView(new com.facebook.react.uimanager.ThemedReactContext(context, context));
        view.setId(7);
        manager.updateProperties(view, props);
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewManager> T viewManager(String bizType, String name) throws Exception {
        for (Class c : PlatformPluginManager.instance(RuntimeEnvironment.getApplication()).getRctPackageByBizType(bizType)) {
            for (ViewManager m : ((ReactPackage) c.getConstructor().newInstance()).createViewManagers(context)) {
                if (m.getName().equals(name)) {
                    return (T) m;
                }
            }
        }
        throw new AssertionError("no view manager " + name);
    }
}
