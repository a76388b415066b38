package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;

/**
 * One timer row: its time, repeat days, alias, the data points it sets and its on/off switch. A
 * tap or long press on the row reaches the listeners with the row's position.
 */
public class AlarmViewHolder extends RecyclerView.ViewHolder {

    private final TextView timeView;
    private final TextView repeatView;
    private final TextView aliasView;
    private final TextView descriptionView;
    private final SwitchButton switchButton;

    public AlarmViewHolder(View itemView, final OnItemClickListener clickListener, final OnItemLongClickListener longClickListener) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_timer_time);
        repeatView = itemView.findViewById(R.id.tv_timer_repeat);
        aliasView = itemView.findViewById(R.id.tv_timer_alias);
        descriptionView = itemView.findViewById(R.id.tv_timer_description);
        switchButton = itemView.findViewById(R.id.sb_timer_switch);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, getAdapterPosition());
                }
                return true;
            }
        });
    }

    /** A timer that is off shows its texts dimmed. */
    public void setActive(boolean active) {
        float alpha = active ? 1f : 0.5f;
        timeView.setAlpha(alpha);
        repeatView.setAlpha(alpha);
        descriptionView.setAlpha(alpha);
    }

    public void setAlias(String alias) {
        aliasView.setText(alias);
        aliasView.setVisibility(alias.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getRepeatView() {
        return repeatView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public SwitchButton getSwitch() {
        return switchButton;
    }
}
