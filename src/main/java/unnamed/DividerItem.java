package unnamed;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

/**
 * A gap between groups of rows in the older camera settings.
 */
public class DividerItem implements IDisplayableItem {

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean matchesFilter(Object[] filters) {
        return false;
    }
}
