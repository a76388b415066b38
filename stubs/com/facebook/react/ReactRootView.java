// Stand-in for React Native's root view: the view a React application draws into, started with its
// instance manager, the application's name and its initial properties.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager instanceManager;
    private String moduleName;
    private Bundle initialProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager instanceManager, String moduleName, Bundle initialProperties) {
        this.instanceManager = instanceManager;
        this.moduleName = moduleName;
        this.initialProperties = initialProperties;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return instanceManager;
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return initialProperties;
    }

    public void unmountReactApplication() {
        instanceManager = null;
    }
}
