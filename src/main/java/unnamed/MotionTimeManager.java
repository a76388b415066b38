package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The start and end ("HH:mm") of the camera's motion-monitor time piece, kept in its
 * motion_timer_setting data point as "start|end". Tapping the start or end row asks the screen's
 * handler for a picker (its start or end message code, the row id as the message's object); saving
 * sends the piece, and the outcome is posted on the event bus as a MOTION_MONITOR / TIME_PIECE
 * report (1 sent, 0 failed).
 */
public class MotionTimeManager implements OnItemOperateListener {

    public static final String ID_START = "motion_time_start";
    public static final String ID_END = "motion_time_end";
    private static final String DP_TIMER = "motion_timer_setting";

    private final CameraDeviceManager deviceManager;
    private final int startMessage;
    private final int endMessage;
    private String startTime = "";
    private String endTime = "";
    private Handler handler;

    public MotionTimeManager(CameraDeviceManager deviceManager, int startMessage, int endMessage) {
        this.deviceManager = deviceManager;
        this.startMessage = startMessage;
        this.endMessage = endMessage;
        Object piece = deviceManager.getDpValue(DP_TIMER);
        String[] times = piece == null ? new String[0] : String.valueOf(piece).split("\\|");
        if (times.length == 2) {
            startTime = times[0];
            endTime = times[1];
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /** Sets the start or the end, by the row's id. */
    public void setTime(String id, int hourOfDay, int minute) {
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        if (ID_START.equals(id)) {
            startTime = time;
        } else if (ID_END.equals(id)) {
            endTime = time;
        }
    }

    /** The start and end rows; the screen's row taps come here. */
    public List<IDisplayableItem> getItems(Context context) {
        if (context instanceof BaseOldPanelSettingActivity) {
            ((BaseOldPanelSettingActivity) context).setOnItemOperateListener(this);
        }
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemFactory.create(ID_START, context.getString(R.string.ipc_motion_time_start), startTime,
                ItemAlignment.Position.END, ItemTag.TagType.NONE, true));
        items.add(ItemFactory.create(ID_END, context.getString(R.string.ipc_motion_time_end), endTime,
                ItemAlignment.Position.END, ItemTag.TagType.NONE, true));
        return items;
    }

    /** A tap on a row asks the handler for its picker; the handler is kept for later taps. */
    public void operate(String id, ICameraFunc.ItemOperateType type, boolean isChecked, Handler handler) {
        this.handler = handler;
        if (type != ICameraFunc.ItemOperateType.CLICK || handler == null) {
            return;
        }
        if (ID_START.equals(id)) {
            handler.sendMessage(Message.obtain(handler, startMessage, id));
        } else if (ID_END.equals(id)) {
            handler.sendMessage(Message.obtain(handler, endMessage, id));
        }
    }

    /** -1 when a time is missing, -2 when the end is not after the start, else 0 and the piece is sent. */
    public int saveTimePiece() {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return -1;
        }
        if (startTime.compareTo(endTime) >= 0) {
            return -2;
        }
        deviceManager.publishDp(DP_TIMER, startTime + "|" + endTime, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                post(0);
            }

            @Override
            public void onSuccess() {
                post(1);
            }
        });
        return 0;
    }

    private void post(int result) {
        TuyaSdk.getEventBus().post(new CameraEventMessage(CameraEventMessage.EventType.MOTION_MONITOR,
                CameraEventMessage.EventSubType.TIME_PIECE, result));
    }

    @Override
    public void onItemClick(String id) {
        operate(id, ICameraFunc.ItemOperateType.CLICK, false, handler);
    }

    @Override
    public void onItemSeek(String id, int percent) {
    }

    @Override
    public void onItemCheck(String id, boolean isChecked) {
    }

    @Override
    public void onItemSwitch(String id, boolean isOn) {
    }
}
