/*
 * Abstract base screen for camera pages that settles which device it shows, keeps itself on the
 * shared activity stack, and handles audio and headset state while visible. onCreate takes the
 * device id from saved state, then checkDevId lets the launching intent's extra_camera_uuid
 * override it and calls ActivityStack.finishCurrent when no id or no known device is found,
 * recording that in isExitDeviceBean for subclasses. onResume registers the headset receiver and
 * requests audio focus, and onPause undoes both, so the two must stay paired. isFront tracks
 * whether the screen is between onResume and onPause.
 */
package com.tuya.smart.camera.base.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.BaseToolbarActionActivity;
import unnamed.CameraConfig;
import unnamed.HomepageUtils;
import unnamed.R;
import unnamed.StatusBarHelper;

/**
 * BaseCameraActivity
 *  BaseActivity
 */

public abstract class BaseCameraActivity extends BaseToolbarActionActivity {

    /**
     * Starts true and is only ever set to false, by checkDevId, when no device id is supplied or
     * the device lookup returns null.
     */
    protected boolean isExitDeviceBean = true;
    public String mDevId;
    /**
     * True only between onResume and onPause, letting subclasses tell whether the screen is in the
     * foreground.
     */
    protected boolean isFront;

    /**
     * Replaced with a new receiver on every onResume and unregistered in onPause.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    private static final String TAG = "BaseCameraActivity";

    /**
     * One instance is kept for the activity's life so the same object is passed to both the
     * request in onResume and the abandon in onPause.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioFocusListener();

    protected BaseCameraActivity() {
    }

    // 监听home按键被点击了
    public class HomeWatcherReceiver extends BroadcastReceiver {

        BaseCameraActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "intentAction =" + action);
            // Only the system-dialog-close broadcast whose reason is homekey counts as a Home
            // press; other actions and reasons are just logged.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                L.d(TAG, "reason =" + reason);
                if (TextUtils.equals("homekey", reason)) {
                    // home键按了
                    activity.homeBack();
                }
            }

        }
    }

    /**
     * Hook for subclasses; the base version only logs.
     */
    protected void homeBack() {//当点击了Home键时执行的操作
        L.d(TAG, "homeback !!!!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the id comes back from the bundle under devId; on a fresh start it stays
        // null and checkDevId must find it in the intent.
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }

        // Pushed here and removed in onDestroy; checkDevId runs after the push and may call
        // ActivityStack.finishCurrent.
        ActivityStack.push(this);
        checkDevId();

        // Subclasses may override initTheme; the default applies the theme CameraConfig returns.
        initTheme();

    }

    protected void initTheme() {
        int theme = CameraConfig.getTheme();
        setTheme(theme);
    }

    /**
     * A non-null extra_camera_uuid in the intent always wins, even over an id restored from saved
     * state: restored id A with intent extra B gives mDevId B. With no restored id and no extra,
     * or when the home SDK has no device bean for the chosen id, isExitDeviceBean becomes false
     * and ActivityStack.finishCurrent is called. A restored id with no intent extra is kept
     * without any lookup.
     */
    protected void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null) {
            if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                    isExitDeviceBean = false;

                    ActivityStack.finishCurrent();
                }
            } else {
                isExitDeviceBean = false;

                ActivityStack.finishCurrent();
            }
        } else {
            if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                    isExitDeviceBean = false;

                    ActivityStack.finishCurrent();
                }
            }

        }
    }
    @Override
    public void initSystemBarColor() {
        // The status bar gets a fixed dark gray whatever theme initTheme applied.
        StatusBarHelper.setColor(this, Color.parseColor("#1B1B1B"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void initToolbar() {
        // Looks the toolbar up only once; a toolbar already set is kept.
        if (mToolBar == null)
            mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Covers wired headset plugging and Bluetooth headset connection changes; called from every
     * onResume, so a new receiver is created each time the screen comes forward.
     */
    private void registerHeadSetPlugListener() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    @Override
    public void showLoading() {
        HomepageUtils.showLoading(this);
    }

    /** Closes the screen, as a camera view asks when its work is done. */
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        HomepageUtils.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();

        // Goes through the application context rather than the activity; the focus requested here
        // is released in onPause with the same listener.
        AudioModeManager.setMode(AppContextHolder.get(), 0);
        AudioModeManager.requestAudioFocus(AppContextHolder.get(), afChangeListener);

        isFront = true;

        L.d("Current ClassName：", this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;

        // Skips unregistering when onResume never created a receiver.
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        AudioModeManager.abandonAudioFocus(AppContextHolder.get(), afChangeListener);
    }

    public void gotoActivity(Intent intent) {
        // Opens the intent through ActivityNavigator instead of calling startActivity directly.
        ActivityNavigator.navigate(this, intent, 0, 0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate so the shared stack drops destroyed screens.
        ActivityStack.remove(this);
    }

    /**
     * Static, so it holds no reference to the activity; each focus change only writes a log line.
     */
    static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        private AudioFocusListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Pause playback
                L.v(TAG, "Pause playback");

            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Stop playback
                L.v(TAG, "Stop playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Lower the volume
                L.v(TAG, "Lower the volume");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Raise it back to normal
                L.v(TAG, "Resume playback or Raise it back to normal");
            }
        }
    }
}
