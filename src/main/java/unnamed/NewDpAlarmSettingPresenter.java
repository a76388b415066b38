package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * One timer of a task (a category of data points) being added or edited.
 */
public class NewDpAlarmSettingPresenter extends AlarmPresenter {

    public NewDpAlarmSettingPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapper, String taskName) {
        super(activity, view, wrapper, taskName);
    }
}
