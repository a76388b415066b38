package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The seven days of the week, Sunday first, each checked when the repeat pattern ("0111110":
 * Monday to Friday) has a 1 in its place.
 */
public class ChooseDayAdapter extends BaseAdapter {

    private final Context context;
    private final String[] days = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
    private final char[] mode = "0000000".toCharArray();

    public ChooseDayAdapter(Context context, String loops) {
        this.context = context;
        for (int i = 0; loops != null && i < loops.length() && i < 7; i++) {
            mode[i] = loops.charAt(i) == '1' ? '1' : '0';
        }
    }

    public void toggle(int position) {
        mode[position] = mode[position] == '1' ? '0' : '1';
        notifyDataSetChanged();
    }

    public String getMode() {
        return new String(mode);
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return days[position + 1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        row.setText(days[position + 1]);
        row.setChecked(mode[position] == '1');
        return row;
    }
}
