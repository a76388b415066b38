package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a data point can take, the chosen one checked.
 */
public class OnOffModeAdapter extends BaseAdapter {

    private final Context context;
    private final int selected;
    private final List<String> values = new ArrayList<>();

    public OnOffModeAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    public void setValues(List<String> rangeValues) {
        values.clear();
        if (rangeValues != null) {
            values.addAll(rangeValues);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(values.get(position));
        row.setChecked(position == selected);
        return row;
    }
}
