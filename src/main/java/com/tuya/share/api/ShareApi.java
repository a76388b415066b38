package com.tuya.share.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import unnamed.BaseMicroService;

/**
 * Shares a link to the social apps whose app ids were set (0 WeChat session, 1 WeChat timeline,
 * 2 QQ, 3 QZone) and hands their results back.
 */
public abstract class ShareApi extends BaseMicroService {

    public abstract void init(Context context, Map<Integer, String> appIds);

    public abstract void share(Activity activity, String appName, String title, String text, String imgUrl,
                               String summary, String targetUrl, ShareCallback callback);

    public abstract void onResponse(Context context, int errCode);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
