package unnamed;

import android.content.Context;

import android.widget.CompoundButton;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

/**
 * Chime type: one choice of the camera's "chime_settings" data point (0 mechanical, 1 digital, 2
 * none fitted). The older chime page also sets the run time ("chime_time") step by step within
 * its limits, for a mechanical or digital chime.
 */
public class BellChimePresenter extends DpChoicePresenter {

    private static final String TYPE = "chime_settings";
    private static final String RUN_TIME = "chime_time";

    private ISettingChimeView chimeView;

    public BellChimePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, TYPE);
    }

    public BellChimePresenter(Context context, String devId, ISettingChimeView view) {
        super(context, (IBaseListView) null, devId, TYPE);
        this.chimeView = view;
    }

    @Override
    public void refresh() {
        if (chimeView == null) {
            super.refresh();
        } else {
            loadChimeSetting();
        }
    }

    private BellType bellType() {
        return BellType.fromDpValue(getValue(TYPE));
    }

    public void loadChimeSetting() {
        BellType type = bellType();
        if (type == BellType.NONE) {
            chimeView.showEmpty();
        } else {
            chimeView.showSetting(type);
        }
        chimeView.setEnabled(type == BellType.MECHIANEL || type == BellType.DIGITAL);
        int runTime = getInt(RUN_TIME, getMin(RUN_TIME));
        chimeView.setVolume(runTime);
        chimeView.setRingEnabled(runTime + getStep(RUN_TIME) <= getMax(RUN_TIME));
        chimeView.setLoading(runTime - getStep(RUN_TIME) >= getMin(RUN_TIME));
    }

    public void setBellType(BellType type) {
        if (type != BellType.NONE) {
            publish(TYPE, typed(TYPE, type.getDpValue()));
        }
    }

    public void increaseRunTime() {
        int runTime = getInt(RUN_TIME, getMin(RUN_TIME)) + getStep(RUN_TIME);
        if (runTime <= getMax(RUN_TIME)) {
            publish(RUN_TIME, runTime);
        }
    }

    public void decreaseRunTime() {
        int runTime = getInt(RUN_TIME, getMin(RUN_TIME)) - getStep(RUN_TIME);
        if (runTime >= getMin(RUN_TIME)) {
            publish(RUN_TIME, runTime);
        }
    }

    /** A box checked by itself shows the run time for the chimes that have one. */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        chimeView.setEnabled(bellType() == BellType.MECHIANEL || bellType() == BellType.DIGITAL);
    }

    /** Leaving closes the page (the older view closes on hideEmpty). */
    public void handleBack() {
        chimeView.hideEmpty();
    }
}
