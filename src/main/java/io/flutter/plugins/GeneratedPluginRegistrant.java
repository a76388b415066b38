package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

import unnamed.TuyaCacheImagePlugin;
import unnamed.TuyaConfigurePlugin;

/**
 * The app's Flutter plug-ins, registered with each engine the app makes.
 */
public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.addPlugin(new TuyaConfigurePlugin());
        flutterEngine.addPlugin(new TuyaCacheImagePlugin());
    }
}
