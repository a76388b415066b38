package com.tuya.share.api.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.share.api.ShareApi;
import com.tuya.share.api.ShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareApiImplTest {

    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        public void onSuccess() {
            results.add("success");
        }

        public void onError(int errorCode, String error) {
            results.add("error " + errorCode);
        }

        public void onCancel() {
            results.add("cancel");
        }
    };

    private Activity shareToWeChat(boolean installed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (installed) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(activity.getPackageManager()).installPackage(weChat);
        }
        ShareApi share = AppContextHolder.getService(ShareApi.class.getName());
        share.init(activity, Map.of(0, "wx-app", 2, "qq-app"));
        share.share(activity, "App", "Title", "Text", null, "Summary", "https://example.org/a", callback);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WeChat");
        return activity;
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.performClick()) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void linkSharedToWeChatReportsTheAppsResultRoutedBack() {
        WXAPIFactory.SENT.clear();
        Activity activity = shareToWeChat(true);
        assertEquals("https://example.org/a", WXAPIFactory.SENT.get(0).message.mediaObject.webpageUrl);

        Bundle reply = new Bundle();
        reply.putString("action", "response_wx_share");
        reply.putInt("share_data", -2);
        ActivityRouter.navigate(ActivityRouter.createRequest(activity, "mall_action").putExtras(reply));

        assertEquals(List.of("cancel"), results);
    }

    @Test
    public void withoutWeChatTheShareFails() {
        shareToWeChat(false);

        assertEquals(List.of("error 2"), results);
    }
}
