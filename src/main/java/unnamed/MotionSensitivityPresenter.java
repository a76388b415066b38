package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Motion-detection sensitivity: one choice of the camera's "motion_sensitivity" data point.
 */
public class MotionSensitivityPresenter extends DpChoicePresenter {

    public MotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "motion_sensitivity");
    }
}
