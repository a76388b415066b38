package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;

/** The speech service of the device plug-in. */
final class SpeechProvider implements ITuyaHomeSpeech {

    private static SpeechProvider instance;

    private SpeechProvider() {
    }

    static synchronized SpeechProvider getInstance() {
        if (instance == null) {
            instance = new SpeechProvider();
        }
        return instance;
    }
}
