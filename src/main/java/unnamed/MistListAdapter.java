package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.control.bean.PanelDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are rendered from templates: each row gets its own template item (made from
 * one of templateList's loaded templates), its view carries that item as its tag, and a new list
 * reaches the rows through the subclass's diff.
 */
public abstract class MistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<MistItem> templateList;
    protected final List<PanelDeviceBean> dataList = new ArrayList<>();
    protected final long gid;
    private final List<MistItem> rowItems = new ArrayList<>();

    public MistListAdapter(Context context, List<MistItem> templateList, long gid) {
        this.context = context;
        this.templateList = templateList;
        this.gid = gid;
    }

    public abstract DiffUtils.DiffResult calculateDiff(List<PanelDeviceBean> oldQueue, List<PanelDeviceBean> newQueue);

    public void updateData(List<PanelDeviceBean> list) {
        DiffUtils.DiffResult result = calculateDiff(new ArrayList<>(dataList), list);
        dataList.clear();
        dataList.addAll(list);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** A new item of the template's model, for one row. */
    protected MistItem createMistItem(MistItem template) {
        MistItem item = new MistItem(context, template.getMistContext().env, template.getTemplateModel(), null);
        rowItems.add(item);
        return item;
    }

    /**
     * Lays the row's item out at the list's width and renders it into a view of its own (not one of
     * the list's pooled views); the view keeps the item as its tag.
     */
    protected View createItemView(ViewGroup parent, MistItem item) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = parent.getWidth() > 0 ? parent.getWidth() : metrics.widthPixels;
        item.buildDisplayNode(width / metrics.density, 999998f);
        View view = item.render(context, null);
        view.setTag(item);
        return view;
    }

    public void onDestroy() {
        for (MistItem item : rowItems) {
            item.clear();
        }
        rowItems.clear();
    }
}
