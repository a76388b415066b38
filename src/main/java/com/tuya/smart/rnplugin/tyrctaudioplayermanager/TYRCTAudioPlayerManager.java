package com.tuya.smart.rnplugin.tyrctaudioplayermanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The audio-player module that JS finds under the name TYRCTAudioPlayerManager.
 */
public class TYRCTAudioPlayerManager extends ReactContextBaseJavaModule {

    public TYRCTAudioPlayerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTAudioPlayerManager";
    }
}
