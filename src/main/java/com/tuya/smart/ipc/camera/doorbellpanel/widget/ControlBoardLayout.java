package com.tuya.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.R;

/**
 * The doorbell panel's function board under the video: for now its one function, playback of the
 * SD card's records, which opens while the doorbell is online.
 */
public class ControlBoardLayout extends LinearLayout {

    public ControlBoardLayout(Context context) {
        super(context);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, final IDoorBellCameraView view, final String devId) {
        removeAllViews();
        TextView playback = new TextView(context);
        playback.setId(R.id.camera_doorbell_playback);
        playback.setText(R.string.ipc_panel_button_playback);
        playback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (device != null && device.getIsOnline()) {
                    view.openPlayback();
                } else {
                    view.showOffline();
                }
            }
        });
        addView(playback);
    }
}
