package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * SD-card recording mode: one choice of the camera's "record_mode" data point.
 */
public class RecordModePresenter extends DpChoicePresenter {

    public RecordModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "record_mode");
    }
}
