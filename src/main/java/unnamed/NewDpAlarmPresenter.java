package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The timers of one task (a category of data points) of a device or group.
 */
public class NewDpAlarmPresenter extends AlarmPresenter {

    public NewDpAlarmPresenter(Activity activity, IAlarmListView view, String devId, String taskName, long groupId, List<AlarmDpBean> dpBeans) {
        super(activity, view, devId, groupId, taskName, dpBeans);
    }

    @Override
    protected Class<? extends Activity> settingScreen() {
        return NewDpAlarmSettingActivity.class;
    }
}
