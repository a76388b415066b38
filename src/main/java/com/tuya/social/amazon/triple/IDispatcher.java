package com.tuya.social.amazon.triple;

import android.content.Intent;

/**
 * Acts on an intent that reached an Alexa screen.
 */
public interface IDispatcher {
    void dispatch(Intent intent);
}
