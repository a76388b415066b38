/*
 * Camera panel built on the shared React Native panel activity. onCreate initialises audio mode
 * handling, joins the activity stack and schedules a black background two seconds later. onResume
 * and onPause pair the keep-screen-on flag with the headset receiver registration. onDestroy
 * leaves the stack and drops pending handler work. A result that asks to exit finishes the panel.
 */
package com.tuya.smart.ipc.camera.rnpanel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.tuya.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.AudioModeManager;

public class TYRCTSmartCameraPanelActivity extends TYRCTSmartPanelActivity {
    private HeadsetPlugReceiver headsetPlugReceiver;
    private Handler handler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The panel finishes only when the request code is 1092, the result is RESULT_OK, the
        // intent is non-null and its need-exit extra is true. Any other result keeps the panel
        // open.
        if (requestCode != 1092 || resultCode != RESULT_OK || intent == null || !intent.getBooleanExtra(PanelMorePresenter.EXTRA_RESULT_NEED_EXIT, false)) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AudioModeManager.init(this);
        ActivityStack.add(this);
        // The handler is kept in a field so onDestroy can cancel the delayed background change if
        // the activity goes away within the two seconds.
        this.handler = new Handler();
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // opaque black
                TYRCTSmartCameraPanelActivity.this.updateBackgroundColor(Color.BLACK);
            }
        }, 2000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is kept awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HeadsetPlugReceiver headsetPlugReceiver = this.headsetPlugReceiver;
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
    }

    private void registerHeadsetReceiver() {
        // The receiver object is reused across resume cycles, while registration itself happens on
        // every onResume and is undone in onPause.
        if (this.headsetPlugReceiver == null) {
            this.headsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        // The receiver listens for both wired headset plug events and Bluetooth headset connection
        // changes.
        registerReceiver(this.headsetPlugReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadsetReceiver();
        AudioModeManager.setAudioMode(AppContextHolder.getContext(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.headsetPlugReceiver = null;
        ActivityStack.remove(this);
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every callback and message posted to this handler, including a
            // background update that has not run yet.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
