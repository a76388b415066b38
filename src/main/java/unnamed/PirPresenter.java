package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * PIR sensor sensitivity: one choice of the camera's "pir_switch" data point.
 */
public class PirPresenter extends DpChoicePresenter {

    public PirPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "pir_switch");
    }
}
