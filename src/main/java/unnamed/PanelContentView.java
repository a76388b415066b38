package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The room pages of a device chooser: a pager of the rooms' device lists, with the tab row that
 * names the rooms.
 */
public class PanelContentView {

    private final ViewPager pager;
    private PanelRoomDeviceAdapter adapter;
    private PagerTab pagerTab;

    public PanelContentView(Context context) {
        pager = new ViewPager(context);
        pager.setId(R.id.vp_panel_room_devices);
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return pager;
    }

    public void setListAdapter(PanelRoomDeviceAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
    }

    public List<String> getTabItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return items;
    }

    public void setPagerTab(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
        pagerTab.setViewPager(pager);
    }

    /** Tabs again after the rooms changed. */
    public void refresh() {
        if (pagerTab != null) {
            pagerTab.setViewPager(pager);
        }
    }

    public void release() {
        pager.setAdapter(null);
        adapter = null;
        pagerTab = null;
    }
}
