package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Sound-detection sensitivity: one choice of the camera's "decibel_sensitivity" data point.
 */
public class CameraSoundSensitivityPresenter extends DpChoicePresenter {

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "decibel_sensitivity");
    }
}
