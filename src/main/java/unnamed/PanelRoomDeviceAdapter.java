package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.control.adapter.PanelDeviceListAdapter;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A page a room: the room's devices as template rows (assets panel_device_row.json), or one
 * placeholder row (panel_device_empty.json) when the room has none.
 */
public class PanelRoomDeviceAdapter extends PagerAdapter {

    static final String ROW_TEMPLATE = "panel_device_row.json";
    static final String EMPTY_TEMPLATE = "panel_device_empty.json";

    private final Context context;
    private PanelDeviceListAdapter.OnItemClickListener listener;
    private List<RoomUIBean> rooms = new ArrayList<>();
    private List<PanelDeviceBean> devices = new ArrayList<>();
    private final List<PanelDeviceListAdapter> pages = new ArrayList<>();
    private List<MistItem> templates;

    public PanelRoomDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(PanelDeviceListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRooms(List<RoomUIBean> rooms) {
        this.rooms = new ArrayList<>(rooms);
    }

    public void setDevices(List<PanelDeviceBean> devices) {
        this.devices = new ArrayList<>(devices);
    }

    /** The row and placeholder templates, loaded once. */
    private List<MistItem> templates() {
        if (templates == null) {
            Env env = ActivityType.getInstance().getConfig();
            List<TemplateModel> models = Arrays.asList(new TemplateModel(ROW_TEMPLATE, null, null),
                    new TemplateModel(EMPTY_TEMPLATE, null, null));
            MistCore.getInstance().downloadTemplate(context, env, models);
            templates = new ArrayList<>();
            for (TemplateModel model : models) {
                templates.add(MistCore.getInstance().createMistItem(context, model, env, null));
            }
        }
        return templates;
    }

    private List<PanelDeviceBean> devicesOf(RoomUIBean room) {
        List<PanelDeviceBean> list = new ArrayList<>();
        for (PanelDeviceBean device : devices) {
            if (device.getRoomId() == room.getRoomId()) {
                list.add(device);
            }
        }
        if (list.isEmpty()) {
            list.add(new PanelDeviceBean("-1", "", room.getName(), room.getRoomId(), false));
        }
        return list;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rooms.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        PanelDeviceListAdapter adapter = new PanelDeviceListAdapter(context, templates(), rooms.get(position).getRoomId());
        adapter.setOnItemClickListener(listener);
        adapter.updateData(devicesOf(rooms.get(position)));
        list.setAdapter(adapter);
        list.setTag(adapter);
        pages.add(adapter);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        PanelDeviceListAdapter adapter = (PanelDeviceListAdapter) ((View) object).getTag();
        adapter.onDestroy();
        pages.remove(adapter);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are made again after the rooms or devices change. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void release() {
        for (PanelDeviceListAdapter adapter : pages) {
            adapter.onDestroy();
        }
        pages.clear();
        if (templates != null) {
            for (MistItem template : templates) {
                template.clear();
            }
            templates = null;
        }
    }
}
