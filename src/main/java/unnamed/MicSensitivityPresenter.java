package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Microphone pickup sensitivity: one choice of the camera's "mic_sensitivity" data point.
 */
public class MicSensitivityPresenter extends DpChoicePresenter {

    public MicSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "mic_sensitivity");
    }
}
