package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.view.ICameraElectricView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's battery: its level and power source, and the low-battery alarm threshold, picked
 * in a dialog between the data point's limits and sent on confirm.
 */
public class ElectricPresenter extends CameraDpPresenter {

    private static final String LEVEL = "wireless_electricity";
    private static final String SOURCE = "wireless_powermode";
    private static final String LOW_POWER = "wireless_lowpower";

    private ICameraElectricView view;
    private com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView oldView;
    private int lowPowerValue;

    public ElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context, view, devId);
        this.view = view;
        refresh();
    }

    public ElectricPresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView view, String devId) {
        super(context, view, devId);
        this.oldView = view;
        refresh();
    }

    @Override
    public void refresh() {
        lowPowerValue = getCurrentValue();
        List<IDisplayableItem> items = new ArrayList<>();
        if (isSupported(LEVEL)) {
            items.add(valueItem(LEVEL, false));
        }
        if (isSupported(SOURCE)) {
            items.add(valueItem(SOURCE, false));
        }
        if (isSupported(LOW_POWER)) {
            NormaItem threshold = valueItem(LOW_POWER, true);
            items.add(new NormaItem(CameraEventMessage.EventType.ELECTRIC_LOW_POWER_TIP.name(), threshold.getTitle(),
                    threshold.getSubTitle(), threshold.getLocate(), threshold.getCheckStatus(), true));
        }
        show(items);
    }

    public int getMinValue() {
        return getMin(LOW_POWER);
    }

    public int getMaxValue() {
        return getMax(LOW_POWER);
    }

    public int getStepValue() {
        return getStep(LOW_POWER);
    }

    public int getCurrentValue() {
        return getInt(LOW_POWER, getMinValue());
    }

    /** The threshold picked in the dialog; it is sent on confirm. */
    public void setLowPowerValue(int value) {
        lowPowerValue = value;
    }

    public void setValue(int value) {
        setLowPowerValue(value);
    }

    public void confirmLowPower() {
        publish(LOW_POWER, lowPowerValue);
        if (view != null) {
            view.showElectricInfo();
        } else if (oldView != null) {
            oldView.dismissLowPowerDialog();
        }
    }

    public void confirm() {
        confirmLowPower();
    }
}
