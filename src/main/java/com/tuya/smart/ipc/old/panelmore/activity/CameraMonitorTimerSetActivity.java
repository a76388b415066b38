/*
 * Edits one motion-detection time piece, a start time and an end time, for a camera and saves it.
 * The intent can carry the piece as "start|end", which initManagers loads into MotionTimeManager.
 * That manager is built with safeHandler's message codes 1024 and 1025 and is asked in
 * bindCameraUuid to operate on a click. handleMessage answers those codes by opening a
 * bottom-sheet picker for the start or the end time. Closing the picker writes the chosen 24-hour
 * time back through setTime, and a TIME_PIECE result from the event bus ends the screen on
 * success.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.CameraDeviceManager;
import unnamed.CameraEventMessage;
import unnamed.MotionTimeManager;
import unnamed.TextFormatter;
import unnamed.ToastUtils;
import unnamed.ScreenUtils;

public class CameraMonitorTimerSetActivity extends BaseOldPanelSettingActivity implements Handler.Callback, CameraNotifyEvent {
    private SafeHandler safeHandler;
    private CameraDeviceManager deviceManager;
    MotionTimeManager motionTimeManager;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker meridiemPicker;
    /**
     * Built lazily on the first showTimeDialog call and reused for both the start and the end
     * time.
     */
    private Dialog timeDialog;
    /**
     * Stays MODE_24 until initTimeDialog picks the mode from TextFormatter.is12HourFormat.
     */
    private TimeFormat timeFormat = TimeFormat.MODE_24;
    /**
     * Set by bindCameraUuid and by each 1024/1025 message, then passed to setTime when the picker
     * closes.
     */
    private String cameraUuid = "";

    enum TimeFormat {
        MODE_12, MODE_24,
    }

    public static Intent createIntent(String cameraUuid, String piece, Context context) {
        Intent intent = new Intent(context, CameraMonitorTimerSetActivity.class);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        // With no piece extra, initManagers leaves the start and end times unset.
        if (!TextUtils.isEmpty(piece)) {
            intent.putExtra("EXTRA_PIECE", piece);
        }
        return intent;
    }

    public static String getCurrentTime() {
        // Returns the current time as 24-hour "HH:mm" in the default locale, for example "21:07",
        // which applyTimeText shows as 21 or as 9 PM.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initManagers must run first, because the save button and refreshTime both use
        // motionTimeManager.
        initManagers();
        initSaveButton();
        refreshTime();
        // Registration lets onEventMainThread receive save results; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
        if (deviceManager != null) {
            deviceManager.register();
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        if (deviceManager != null) {
            deviceManager.unregister();
            deviceManager.onDestroy();
            // Cleared so that later code finds no device manager to touch.
            deviceManager = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_activity_time_setting;
    }

    private void initManagers() {
        deviceManager = new CameraDeviceManager(devId, this);
        // 1024 and 1025 are the msg.what values that handleMessage maps to the start time and the
        // end time.
        motionTimeManager = new MotionTimeManager(deviceManager, 1024, 1025);

        // The time piece extra holds "start|end"
        String timePiece = getIntent().getStringExtra("EXTRA_PIECE");
        if (!TextUtils.isEmpty(timePiece)) {
            // split takes a regex, so the pipe is escaped; "08:00|18:30" gives two parts, and any
            // other part count leaves the times unset.
            String[] pieceArray = timePiece.split("\\|");
            if (pieceArray.length == 2) {
                motionTimeManager.setStartTime(pieceArray[0]);
                motionTimeManager.setEndTime(pieceArray[1]);
            }
        }
        // Passing this as the callback routes the handler's messages to handleMessage.
        safeHandler = new SafeHandler(this, this);
    }

    private void initSaveButton() {
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Only -1 (no data) and -2 (start and end in the wrong order) raise a toast here;
                // any other result is silent, and success or failure is shown later in
                // onEventMainThread.
                int result = motionTimeManager.saveTimePiece();
                switch (result) {
                    case -1:
                        ToastUtils.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_no_data);
                        break;
                    case -2:
                        ToastUtils.showToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_order_wrong);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs once, from showTimeDialog, and ends with setTimeFormat, which needs the pickers found
     * just above.
     */
    private void initTimeDialog() {
        LinearLayout timeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.camera_layout_widget_time_choose, null);
        TextView cancelTime = (TextView) timeLayout.findViewById(R.id.dialog_action_sheet_cancel);
        timeDialog = ScreenUtils.createBottomDialog(this, timeLayout, R.style.Theme_BottomDialog);
        hourPicker = (NumberPicker) timeLayout.findViewById(R.id.np_hour);
        minutePicker = (NumberPicker) timeLayout.findViewById(R.id.np_minute);
        meridiemPicker = (NumberPicker) timeLayout.findViewById(R.id.np_meridiem);
        // Value 0 means AM and 1 means PM, as the formatter below shows; with wrapping disabled,
        // scrolling past PM does not jump back to AM.
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.disableWrapSelectorWheel();
        meridiemPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (value == 0) {
                    return getString(R.string.timer_am);
                } else {
                    return getString(R.string.timer_pm);
                }
            }
        });
        cancelTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Closing the dialog keeps the picked time
                motionTimeManager.setTime(cameraUuid, getHourOfDay(), getMinute());
                refreshTime();
                timeDialog.dismiss();
            }
        });
        setTimeFormat(TextFormatter.is12HourFormat(this) ? TimeFormat.MODE_12 : TimeFormat.MODE_24);
    }

    /**
     * @param format the mode of time in 24/ 12
     */

    public void setTimeFormat(TimeFormat format) {
        // Needs the pickers from initTimeDialog, or they are null. The hour range is 0–23 or 1–12;
        // hour 8 and minute 0 are placeholders until applyTimeText sets the real values.
        timeFormat = format;
        if (timeFormat == TimeFormat.MODE_24) {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }
        hourPicker.setValue(8);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

    }

    /**
     * Parses "HH:mm". If the minute fails to parse, the minute picker keeps its old value; if the
     * hour fails, the hour falls back to 0.
     */
    private void applyTimeText(String strTime) {
        String[] times = strTime.split(":");
        int hour = 0;
        int minute = 0;

        try {
            minute = Integer.parseInt(times[1]);
            minutePicker.setValue(minute);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            hour = Integer.parseInt(times[0]);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Worked values: 13 becomes 1 PM, 12 stays 12 PM, 0 becomes 12 AM, and 9 stays 9 AM.
        if (timeFormat == TimeFormat.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour = hour - 12;
                }
                meridiemPicker.setValue(1);
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                meridiemPicker.setValue(0);
            }
        } else {
            // In 24-hour mode the AM/PM column is hidden and the hour is shown as it is.
            meridiemPicker.setVisibility(View.GONE);
        }

        hourPicker.setValue(hour);

    }

    public int getHourOfDay() {
        // Reverses applyTimeText: 1 PM gives 13, 12 PM gives 12, 12 AM gives 0, and in 24-hour
        // mode the picker value is returned unchanged.
        int hour = hourPicker.getValue();
        if (timeFormat == TimeFormat.MODE_12) {
            if (meridiemPicker.getValue() == 1) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour += 12;
                }
            } else {
                if (hour == 12) {
                    hour = 0;
                }
            }

        }
        return hour;
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    private void refreshTime() {
        // Rebuilds the list from the manager's current start and end times.
        updateItems(motionTimeManager.getItems(this));
    }

    @Override
    public void bindCameraUuid(String uuid) {
        cameraUuid = uuid;
        // The manager gets safeHandler here, and its 1024/1025 messages come back to
        // handleMessage.
        motionTimeManager.operate(uuid, ICameraFunc.ItemOperateType.CLICK, false, safeHandler);

    }

    @Override
    public String getTitleText() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024: {
                // msg.obj holds the uuid; it is stored before the dialog opens so the later
                // setTime targets it.
                cameraUuid = (String) msg.obj;
                showTimeDialog(motionTimeManager.getStartTime());
                break;
            }
            case 1025: {
                cameraUuid = (String) msg.obj;
                showTimeDialog(motionTimeManager.getEndTime());
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void showTimeDialog(String time) {
        if (timeDialog == null) {
            initTimeDialog();
        }
        // An empty stored time makes the picker start at the current clock time.
        if (TextUtils.isEmpty(time)) {
            applyTimeText(getCurrentTime());
        } else {
            applyTimeText(time);
        }
        timeDialog.show();
    }

    @Override
    public void onEventMainThread(CameraEventMessage cameraEventMessage) {
        CameraEventMessage.EventType eventType = cameraEventMessage.getType();
        CameraEventMessage.EventSubType eventSubType = cameraEventMessage.getEventSubType();
        // Only MOTION_MONITOR / TIME_PIECE events count. A value of 1 shows success and closes the
        // screen; any other value shows failure and keeps the screen open.
        if (eventType == CameraEventMessage.EventType.MOTION_MONITOR && eventSubType == CameraEventMessage.EventSubType.TIME_PIECE) {
            int result = cameraEventMessage.getIntValue();
            if (result == 1) {
                ToastUtils.showToast(this, R.string.success);
                finish();
            } else {
                ToastUtils.showToast(this, R.string.fail);
            }

        }
    }



    @Override
    public void onSettingUpdated(String command, boolean isSuccess) {

    }

    @Override
    public void onSettingError(String command, boolean isSuccess) {

    }
}
