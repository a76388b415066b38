package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices offered for a group, each row with its name and whether it is picked.
 */
public class GroupDeviceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private List<GroupDeviceDetailBean> data;

    public GroupDeviceAdapter(Context context, int layoutId, List<GroupDeviceDetailBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setData(List<GroupDeviceDetailBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<GroupDeviceDetailBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GroupDeviceDetailBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        GroupDeviceDetailBean bean = getItem(position);
        ((TextView) row.findViewById(R.id.tv_group_device_name)).setText(bean.getDeviceBean().getName());
        ((CheckBox) row.findViewById(R.id.cb_group_device_check)).setChecked(bean.isChecked());
        return row;
    }
}
