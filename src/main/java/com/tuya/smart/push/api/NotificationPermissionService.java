/*
 * Abstract service with a single call that requests notification permission for a Context.
 */
package com.tuya.smart.push.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class NotificationPermissionService extends BaseService {
    public abstract void requestPermission(final Context context);
}
