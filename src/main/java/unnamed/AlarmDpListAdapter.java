package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data points a timer sets, each with the value picked. A tap opens the value's choices; the
 * pick comes back to the timer screen under AlarmPresenter.REQUEST_DP plus the row's position.
 */
public class AlarmDpListAdapter extends BaseListAdapter {

    public AlarmDpListAdapter(Context context, int layoutId, List<AlarmDpBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AlarmDpBean dp = (AlarmDpBean) dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_dp_name)).setText(dp.getDpName());
        List<String> values = dp.getRangeValues();
        int selected = dp.getSelected();
        ((TextView) holder.itemView.findViewById(R.id.tv_dp_value))
                .setText(selected >= 0 && selected < values.size() ? values.get(selected) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(context, AlarmOptionActivity.class)
                        .putExtra("mode", "mode_on_off")
                        .putExtra(ModeHandler.EXTRA_VALUE, String.valueOf(dp.getSelected()))
                        .putStringArrayListExtra("EXTRA_ITEM_RANGE_VALUE", new ArrayList<>(dp.getRangeValues()));
                ((Activity) context).startActivityForResult(intent, AlarmPresenter.REQUEST_DP + holder.getAdapterPosition());
            }
        });
    }
}
