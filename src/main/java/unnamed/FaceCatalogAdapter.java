package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter;
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's records, one row a day: the day, then its records in a grid. The selection mode
 * (101 off, 102 all selected, 103 selecting) is the whole list's; the records keep their flags.
 */
public class FaceCatalogAdapter extends RecyclerView.Adapter<FaceCatalogAdapter.DayHolder> {

    private final Context context;
    private final List<FaceDetailCatalogBean> days;
    private final FaceDetailChildAdapter.OnClickListener listener;
    private int selectionMode = 101;

    public FaceCatalogAdapter(Context context, List<FaceDetailCatalogBean> days, FaceDetailChildAdapter.OnClickListener listener) {
        this.context = context;
        this.days = new ArrayList<>(days);
        this.listener = listener;
    }

    public List<FaceDetailCatalogBean> getDataList() {
        return days;
    }

    private List<FaceRecordAllBean> records() {
        List<FaceRecordAllBean> all = new ArrayList<>();
        for (FaceDetailCatalogBean day : days) {
            all.addAll(day.getBeanList());
        }
        return all;
    }

    private void selectAll(boolean select) {
        for (FaceRecordAllBean record : records()) {
            record.setSelect(select);
        }
    }

    public List<FaceRecordAllBean> getSelectedItems() {
        List<FaceRecordAllBean> selected = new ArrayList<>();
        for (FaceRecordAllBean record : records()) {
            if (record.isSelect()) {
                selected.add(record);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public boolean isAllSelected() {
        return getSelectedCount() == records().size();
    }

    /** Selects every record (the "select all" of the toolbar) and tells whether any is selected. */
    public boolean isAnySelected() {
        selectAll(true);
        notifyDataSetChanged();
        return getSelectedCount() > 0;
    }

    public void clearSelection() {
        selectAll(false);
        notifyDataSetChanged();
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Off goes to selecting; selecting selects all; all selected clears and goes back to selecting. */
    public void cycleSelectionMode() {
        if (selectionMode == 101) {
            selectionMode = 103;
        } else if (selectionMode == 103) {
            selectionMode = 102;
            selectAll(true);
        } else if (selectionMode == 102) {
            selectionMode = 103;
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectionMode = 101;
        selectAll(false);
        notifyDataSetChanged();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.camera_face_catalog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        FaceDetailCatalogBean day = days.get(position);
        holder.date.setText(day.getDate());
        FaceDetailChildAdapter child = new FaceDetailChildAdapter(context, day.getBeanList(), listener);
        child.setSelectionMode(selectionMode);
        holder.records.setLayoutManager(new GridLayoutManager(context, 4));
        holder.records.setAdapter(child);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final RecyclerView records;

        DayHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_catalog_date);
            records = itemView.findViewById(R.id.rv_catalog_records);
        }
    }
}
