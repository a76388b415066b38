package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are inflated from one layout and bound from the items it holds.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int layoutId;
    protected List dataList;

    public BaseListAdapter(Context context, int layoutId, List data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.dataList = data == null ? new ArrayList() : data;
    }

    /** Keeps the items; the caller tells the list to show them. */
    public void setData(List list) {
        dataList = list == null ? new ArrayList() : list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }
}
