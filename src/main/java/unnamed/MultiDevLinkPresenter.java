package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.control.view.ClipViewPager;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Multi-control of a device's switches: a page for each switch (by data point id), and for the one
 * in the middle the switches of other devices that follow it.
 */
public class MultiDevLinkPresenter {

    private final IMultiDevLinkView view;
    private final String devId;
    private final List<Map.Entry<String, String>> switches = new ArrayList<>();

    public MultiDevLinkPresenter(Activity activity, final IMultiDevLinkView view, final ClipViewPager pager, String devId) {
        this.view = view;
        this.devId = devId;
        Map<Integer, String> byId = new TreeMap<>();
        for (Map.Entry<String, String> entry : SettingLinkPresenter.switchNames(devId).entrySet()) {
            byId.put(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        for (Map.Entry<Integer, String> entry : byId.entrySet()) {
            switches.add(new java.util.AbstractMap.SimpleEntry<>(String.valueOf(entry.getKey()), entry.getValue()));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                view.showCurrentItem(position);
            }
        });
        pager.post(new Runnable() {
            @Override
            public void run() {
                if (!switches.isEmpty()) {
                    view.showCurrentItem(pager.getCurrentItem());
                }
            }
        });
    }

    public String getToolbarTitle() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? "" : device.getName();
    }

    private List<Fragment> pages(boolean followers) {
        List<Fragment> pages = new ArrayList<>();
        for (Map.Entry<String, String> entry : switches) {
            pages.add(MultiSwitchFragment.create(devId, entry.getKey(), entry.getValue(), followers));
        }
        return pages;
    }

    public List<Fragment> getPageList() {
        return pages(false);
    }

    public List<Fragment> getSwitchList() {
        return pages(true);
    }

    public String getSwitchTitle(int position) {
        return switches.get(position).getValue();
    }
}
