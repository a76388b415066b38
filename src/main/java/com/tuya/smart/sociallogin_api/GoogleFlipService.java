/*
 * Abstract service that lets callers register a dp-link result listener and ask whether an
 * Activity is supported.
 */
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import unnamed.BaseService;

public abstract class GoogleFlipService extends BaseService {
    public abstract void setDpLinkListener(ITuyaGoogleFlipDpLink dpLinkListener);

    public abstract boolean isSupported(Activity activity);
}
