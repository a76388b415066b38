/*
 * Contract for receiving an activity result: the request code, the result code and the returned
 * intent.
 */
package com.tuya.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityEventListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
