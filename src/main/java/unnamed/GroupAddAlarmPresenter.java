package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * One timer of a group being added or edited.
 */
public class GroupAddAlarmPresenter extends AlarmPresenter {

    public GroupAddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapper, String taskName) {
        super(activity, view, wrapper, taskName);
    }
}
