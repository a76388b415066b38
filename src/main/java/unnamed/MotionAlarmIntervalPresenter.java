package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Motion alarm interval: one choice of the camera's "motion_interval" data point.
 */
public class MotionAlarmIntervalPresenter extends DpChoicePresenter {

    public MotionAlarmIntervalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "motion_interval");
    }
}
