package com.tuya.smart.pushcenter.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.pushcenter.meta.CommonMeta;

/**
 * Shows a push by opening its link in the browser (display type 4).
 */
public class BrowserNotification {

    public void gotoBrowserActivity(Context context, CommonMeta commonMeta) {
        Intent intent = commonMeta.getIntent();
        String url = intent == null ? null : intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
