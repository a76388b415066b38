/*
 * Abstract service for posting a notification built from an Intent and a message, and for starting
 * and stopping a camera service.
 */
package com.tuya.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

import unnamed.BaseService;

public abstract class AbsCameraPushService extends BaseService {

    public abstract void sendNotification(Intent intent, Context context, String msg);

    public abstract void starTuyaCameraService(Intent intent, Context context);

    public abstract void stopTuyaCameraService();

}
