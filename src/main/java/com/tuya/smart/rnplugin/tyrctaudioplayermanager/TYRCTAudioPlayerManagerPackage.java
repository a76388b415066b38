/*
 * Registers a single native module, TYRCTAudioPlayerManager, with React Native and adds no view
 * managers. React Native calls createNativeModules and createViewManagers on this package while it
 * builds its bridge, passing in the application context. Each method also runs a series of static
 * BrowserInitializer calls with no return value before it returns its list.
 */
package com.tuya.smart.rnplugin.tyrctaudioplayermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

import unnamed.BrowserInitializer;

/**
 * The package keeps no fields, so each call builds new objects from the context it is given.
 */
public class TYRCTAudioPlayerManagerPackage implements ReactPackage {


    /**
     * Returns an immutable one-element list, and the module gets the React context so it can reach
     * the host application. To register a second module, replace singletonList, because calling
     * add on that list throws UnsupportedOperationException.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module is built before the BrowserInitializer calls below, so if its constructor
        // throws, none of those calls run.
        List list = Collections.singletonList(new TYRCTAudioPlayerManager(reactContext));
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        return list;
    }


    /**
     * No native UI components are exposed to JavaScript through this package.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        BrowserInitializer.configure(0);
        BrowserInitializer.prepare();
        // The empty list is shared and immutable, so callers must not add to it.
        return Collections.emptyList();
    }
}
