/*
 * Turns wired-headset, Bluetooth-headset and audio-becoming-noisy broadcasts into AudioModeManager
 * calls, always passing the application context from AppContextHolder rather than the receiving
 * context.
 */
package com.tuya.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tuya.smart.android.common.utils.L;

import unnamed.AppContextHolder;
import unnamed.AudioModeManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    private AudioManager audioManager;

    public HeadsetPlugReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshed on every broadcast. handleBluetoothState checks it, so direct calls made
        // before any broadcast has arrived do nothing.
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            int state = intent.getIntExtra("state", -1);//0:拔出 1:插入

            // Any other state is ignored, including the -1 default used when the extra is absent.
            if(state == 0){
                AudioModeManager.onWiredHeadsetUnplugged(AppContextHolder.getAppContext());
            }else if(state==1){
                AudioModeManager.onWiredHeadsetPlugged(AppContextHolder.getAppContext());
            }

        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // A missing extra defaults to disconnected, which handleBluetoothState treats as a
            // disconnect.
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);

            handleBluetoothState(state);

        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            AudioModeManager.onHeadsetDisconnected(AppContextHolder.getAppContext());
        }

    }

    /**
     * Only STATE_CONNECTED counts as connected; connecting, disconnecting and disconnected all
     * lead to onHeadsetDisconnected. Both paths return early while no AudioManager has been
     * fetched yet.
     */
    public void handleBluetoothState(int state) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            L.d("HeadsetPlugReceiver","BluetoothProfile.STATE_CONNECTED");
            if(audioManager==null){
                return;
            }
            AudioModeManager.onBluetoothHeadsetConnected(AppContextHolder.getAppContext());
        }
        else {
            if(audioManager==null){
                return;
            }
            AudioModeManager.onHeadsetDisconnected(AppContextHolder.getAppContext());
        }
    }
}
