package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a setting screen that chooses one value of a data point: one row a choice of the
 * point's schema, the camera's current value checked. Checking a row sends its value; the camera's
 * report moves the check. A choice's text is the string "dp_&lt;code&gt;_&lt;value&gt;", or the
 * value itself.
 */
public class DpChoicePresenter extends CameraDpPresenter {

    private final String code;

    public DpChoicePresenter(Context context, IBaseListView view, String devId, String code) {
        super(context, view, devId);
        this.code = code;
        refresh();
    }

    public DpChoicePresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.IBaseListView view, String devId, String code) {
        super(context, view, devId);
        this.code = code;
        refresh();
    }

    @Override
    public void refresh() {
        String current = String.valueOf(getValue(code));
        List<IDisplayableItem> items = new ArrayList<>();
        for (String value : getRange(code)) {
            items.add(new CheckItem(value, text("dp_" + code + "_" + value, value), null, value.equals(current)));
        }
        show(items);
    }

    /** A row checked sends its value; unchecking the chosen row leaves the value as it is. */
    @Override
    public void onItemChecked(String id, boolean checked) {
        if (checked) {
            publish(code, typed(code, id));
        }
    }

    public void handleCheck(String id, boolean checked) {
        onItemChecked(id, checked);
    }

    public void handleChecked(String id, boolean checked) {
        onItemChecked(id, checked);
    }
}
