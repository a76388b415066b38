package com.tuya.smart.pushcenter.view;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.pushcenter.meta.CommonMeta;

/**
 * Shows a push by opening the screen its spec gives (display type 3) straight away.
 */
public class ActionNotification {

    public void gotoActionActivity(Context context, CommonMeta commonMeta) {
        Intent intent = commonMeta.getIntent();
        if (intent != null) {
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
