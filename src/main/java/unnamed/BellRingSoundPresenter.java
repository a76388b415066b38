package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Doorbell ring tone: one choice of the camera's "chime_ring_tune" data point.
 */
public class BellRingSoundPresenter extends DpChoicePresenter {

    public BellRingSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "chime_ring_tune");
    }
}
