package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

/**
 * When the camera's alarm is on: all day, or from a start to an end time
 * ("motion_timer_switch" on, the times in "motion_timer_setting" as "HH:mm|HH:mm"). Saving times
 * whose end is not after the start is refused.
 */
public class LocalAlarmOpenTimePresenter extends CameraDpPresenter {

    private static final String SCHEDULED = "motion_timer_switch";
    private static final String TIMES = "motion_timer_setting";

    private final ILocalAlarmOpenTimeView view;

    public LocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String devId) {
        super(context, devId);
        this.view = view;
        refresh();
    }

    @Override
    public void refresh() {
        view.setAlarmEnabled(getBoolean(SCHEDULED));
        String[] times = String.valueOf(getValue(TIMES)).split("\\|");
        view.showTimeOptions(times.length == 2 ? times : new String[]{"00:00", "23:59"});
    }

    /** Scheduled (true) or all day (false); all day is sent at once. */
    public void setOpenTimeMode(boolean scheduled) {
        view.setAlarmEnabled(scheduled);
        if (!scheduled) {
            publish(SCHEDULED, false);
        }
    }

    public void saveOpenTime(String start, String end) {
        if (start == null || end == null || start.compareTo(end) >= 0) {
            view.clearTimeSelection();
            return;
        }
        publish(TIMES, start + "|" + end);
        publish(SCHEDULED, true);
        view.finishActivity();
    }
}
