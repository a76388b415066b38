/*
 * Dialog-shaped screen that reads a notice's title, Uri, button text, id and type from its Intent
 * and offers three exits. It can reopen UserTipsActivity with the same notice extras, exit the app
 * through AppInitHelper, or open the "log_off" route. The back key is swallowed and touches
 * outside the window do not finish it, so a button press is the only way to leave. Resources are
 * resolved through the DynamicResource-wrapped base context.
 */
package com.tuya.smart.login_privacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.ActivityRouter;
import unnamed.R;
import unnamed.TextFormatter;
import unnamed.AppInitHelper;
import unnamed.ActivityNavigator;
import unnamed.BaseLifecycleActivity;

public class DisagreePrivacySecondConfirmActivity extends BaseLifecycleActivity {
    private String uri;
    private long noticeId;
    private String buttonText;
    private String title;
    private int noticeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disagree_privacy_second_confirm);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the MATCH_PARENT-wide window leaves 50 px on each side; 100
        // px of the screen width go unused.
        window.getDecorView().setPadding(50, 0, 50, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
        setFinishOnTouchOutside(false);
        AppInitHelper.register(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        uri = intent.getStringExtra("Uri");
        // -1 marks a missing id. It is passed on unchanged in goToUserTips.
        noticeId = intent.getLongExtra("notice id", -1L);
        // A missing Uri, or one that fails TextFormatter.isValidUrl, becomes "about:blank", so the
        // Uri forwarded to the tips screen is never empty.
        if (TextUtils.isEmpty(uri) || !TextFormatter.isValidUrl(uri)) {
            uri = "about:blank";
        }
        buttonText = intent.getStringExtra("notice button text");
        title = intent.getStringExtra("notice title");
        // -1 when absent. UserTipsActivity then treats it like any type other than 1 and shows the
        // single-button layout.
        noticeType = intent.getIntExtra("notice type", -1);
        findViewById(R.id.tv_check_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                goToUserTips();
            }
        });
        findViewById(R.id.tv_check_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AppInitHelper.exitApp();
            }
        });
        findViewById(R.id.tv_terminate_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                logOff();
            }
        });
    }

    private void logOff() {
        ActivityRouter.open(ActivityRouter.createRoute(this, "log_off"));
    }

    private void goToUserTips() {
        // The extra keys must match those read by UserTipsActivity.parseIntent, or the reopened
        // tips screen loses its title, page, button text, id or type.
        Intent intent = new Intent(this, UserTipsActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", uri);
        intent.putExtra("notice button text", buttonText);
        intent.putExtra("notice id", noticeId);
        intent.putExtra("notice type", noticeType);
        ActivityNavigator.startActivity(this, intent, 3, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be dismissed without choosing
        // one of the three buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context becomes the base context, and getResources reads from it, so every
        // resource lookup in this activity goes through DynamicResource.
        newBase = DynamicResource.wrap(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
