package unnamed;

import android.content.Context;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * The cards of the device-management grid: as the list's, each drawn as a tile.
 */
public class GridDeviceAdapter extends LinearDeviceAdapter {

    public GridDeviceAdapter(Context context, List<HomeItemUIBean> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_device_management_item_grid;
    }
}
