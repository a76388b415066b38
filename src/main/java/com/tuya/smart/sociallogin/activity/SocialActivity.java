/*
 * Runs one social login for a caller that started it for a result. The platform key and app IDs
 * arrive as intent extras. onResume starts a WeChat or QQ login through SocialLoginManager when
 * the manager's state is 0. The manager reports back through a SafeHandler, whose message codes
 * decide the result code and close the activity. Results for request code 11101 go to the same
 * manager.
 */
package com.tuya.smart.sociallogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;

import unnamed.CacheUtil;
import unnamed.HomepageUtils;
import unnamed.LoginAnalytics;
import unnamed.PreferenceUtils;
import unnamed.SocialLoginManager;
import unnamed.ToastUtils;

/**
 * <p>Internal activity, which runs the social auth flow.</p>
 *
 * see {@link SocialLoginManager} for details.
 *
 */
public class SocialActivity extends Activity {
    private SocialLoginManager loginManager;
    private String platformKey;
    private String wxAppId;
    private String qqAppId;
    private SafeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 103 records login_from as 2 and returns RESULT_OK. 101 closes without setting a
                // result, so the caller sees the default RESULT_CANCELED. 102 shows any non-empty
                // error text and returns RESULT_CANCELED.
                switch (msg.what) {
                    case 103:
                        PreferenceUtils.set("login_from", 2);
                        setResult(RESULT_OK);
                        finish();
                        break;

                    case 101:
                        HomepageUtils.dismissLoading();
                        finish();
                        break;

                    case 102:
                        HomepageUtils.dismissLoading();
                        String errorStr = (String) msg.obj;
                        if (!TextUtils.isEmpty(errorStr)) {
                            ToastUtils.show(getApplicationContext(), errorStr);
                        }
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
                return false;
            }
        });

        // Expects the launching intent to carry extras; a missing key leaves its field null.
        platformKey = getIntent().getExtras().getString("platform_key");
        wxAppId = getIntent().getExtras().getString("wx_app_id");
        qqAppId = getIntent().getExtras().getString("qq_app_id");
        loginManager = SocialLoginManager.create(this, getBaseContext(), handler);
        CacheUtil.put("platform_key", platformKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the manager's state decides the
        // step: 0 starts a login, 1 finishes, and other values leave the activity open for the
        // handler.
        switch (loginManager.getState()) {
            case 0:
                // With no platform key nothing can be logged in, so the caller gets
                // RESULT_CANCELED; an unknown key starts nothing.
                if (TextUtils.isEmpty(platformKey)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    switch (platformKey) {
                        case "social_wechat":
                            loginWechat();
                            LoginAnalytics.track(this, "event_login_wechat");
                            break;
                        case "social_qq":
                            loginQQ();
                            LoginAnalytics.track(this, "event_login_qq");
                            break;
                        default:
                            break;

                    }
                }
                break;

            case 1:
                finish();
                break;
        }
    }

    private void loginQQ() {
        loginManager.loginQQ(qqAppId);
    }

    private void loginWechat() {
        loginManager.loginWechat(wxAppId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy is called on what a fresh create call returns, with this activity as both
        // contexts, not on the field set in onCreate.
        SocialLoginManager.create(this, this, handler).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 11101 reaches the manager; any other result is
        // ignored.
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            loginManager.handleActivityResult(data);
        }
    }

}
