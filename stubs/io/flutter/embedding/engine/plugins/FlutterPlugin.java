// Stands in for the Flutter engine's plug-in contract and what a plug-in is attached with.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {

        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;
        private FlutterEngine engine;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public FlutterPluginBinding(Context applicationContext, FlutterEngine engine) {
            this(applicationContext, engine.getDartExecutor());
            this.engine = engine;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public FlutterEngine getFlutterEngine() {
            return engine;
        }
    }
}
