package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The timers of a group; they are added and edited on the group's timer screen.
 */
public class GroupAlarmPresenter extends AlarmPresenter {

    public GroupAlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, long groupId, List<AlarmDpBean> dpBeans) {
        super(activity, view, devId, groupId, null, dpBeans);
    }

    @Override
    protected Class<? extends Activity> settingScreen() {
        return GroupAddAlarmActivity.class;
    }
}
