package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Chime type: one choice of the camera's "chime_settings" data point.
 */
public class BellChimePresenter extends DpChoicePresenter {

    public BellChimePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "chime_settings");
    }
}
