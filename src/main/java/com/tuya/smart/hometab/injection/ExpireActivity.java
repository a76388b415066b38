/*
 * Shows a full-screen page saying the app's experience period has ended. It lays out the page,
 * sets a background on the top view and opens a confirm dialog whose confirm button closes the
 * page. It then records through AppInitHelper that the page was shown.
 */
package com.tuya.smart.hometab.injection;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.AppInitHelper;
import unnamed.R;
import unnamed.BaseActivity;

public class ExpireActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire);

        View topView = getTopView();
        if (topView != null) {
            // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
            // resource exists, and passing 0 clears the background.
            topView.setBackgroundResource(getResources().getIdentifier("android_preview", "drawable", getPackageName()));
        }
        showExpireDialog();

        AppInitHelper.markExpireShown();
    }

    @Override
    public String getPageName() {
        return "ExpireActivity";
    }

    private void showExpireDialog() {
        FamilyDialogUtils.showFlaggedConfirmDialog(this,
                "",
                getString(R.string.app_experience_timeout),
                false,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        ExpireActivity.this.finish();
                    }

                    // Cancel does nothing, so only confirm closes the page.
                    @Override
                    public void onCancelClick() {
                    }
                }
        );
    }
}
