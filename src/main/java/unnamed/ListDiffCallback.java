package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.tuya.smart.control.bean.PanelDeviceBean;

import java.util.List;

/**
 * Device rows are the same item when their device is, and look the same when name, room and
 * whether they are already chosen agree.
 */
public class ListDiffCallback extends DiffUtil.Callback {

    private final List<PanelDeviceBean> oldList;
    private final List<PanelDeviceBean> newList;

    public ListDiffCallback(List<PanelDeviceBean> oldList, List<PanelDeviceBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).getDevId(), newList.get(newItemPosition).getDevId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PanelDeviceBean before = oldList.get(oldItemPosition);
        PanelDeviceBean after = newList.get(newItemPosition);
        return TextUtils.equals(before.getName(), after.getName())
                && TextUtils.equals(before.getRoomName(), after.getRoomName())
                && before.isRule() == after.isRule();
    }
}
