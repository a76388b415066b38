/*
 * A DWebView that, on construction, enables remote content debugging in debuggable builds, allows
 * multiple windows, fixes text zoom, and appends a formatted suffix to the default user agent.
 */
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.tuya.smart.jsbridge.dsbridge.DWebView;

import unnamed.R;
import unnamed.DebugUtils;

public class TuyaWebview extends DWebView {

    private Context context;

    public TuyaWebview(Context context) {
        this(context, null);
    }

    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before configureWebView runs, because that step needs it to read the app version
        // and resources.
        this.context = context;
        configureWebView();
    }


    private void configureWebView() {
        if (DebugUtils.isDebuggable()) {
            // setWebContentsDebuggingEnabled is static, so it turns debugging on for every WebView
            // in the process, not just this one.
            setWebContentsDebuggingEnabled(true);
        }
        String ua = getSettings().getUserAgentString();
        getSettings().setSupportMultipleWindows(true);
        getSettings().setUserAgentString(ua + " " + buildUserAgentSuffix(context));
        // A fixed 100 percent zoom keeps page text from following the system font size setting.
        getSettings().setTextZoom(100);
    }

    private String buildUserAgentSuffix(Context context) {

        String androidVersion = "" + Build.VERSION.SDK_INT;
        String appVersion = getAppVersion(context);

        // Fills the tuyaHybridContainer_ua format string with the app version name, two fixed
        // version strings and the SDK level.
        return context.getString(R.string.tuyaHybridContainer_ua, appVersion, "1.0.0", "1.0.0", androidVersion);
    }

    private String getAppVersion(Context context) {
        // Stays empty if the package lookup fails, so the suffix is still built.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }
}
