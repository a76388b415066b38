/*
 * Shows device info rows as "title：" with a subtitle. A copy action label appears on the first row
 * and on any row titled "ICCID". setMenus copies rows in and refreshes the list. Tapping the
 * action text passes the row's IMenuBean to the operation listener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.IMenuBean;
import com.tuya.smart.panel.base.bean.MenuBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class DevInfoAdapter extends RecyclerView.Adapter<DevInfoAdapter.MenuViewHolder> {

    private final Context context;
    private List<MenuBean> menus;
    private OnOperationClickListener listener;

    public DevInfoAdapter(Context context) {
        this.context = context;
        this.menus = new ArrayList<>();
    }

    /**
     * Copies the beans into the internal list, so the argument must be non-null.
     */
    public void setMenus(List<MenuBean> beans) {
        menus.clear();
        menus.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.panel_dev_info_list_item, parent, false);
        final MenuViewHolder holder = new MenuViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        final MenuBean baseBean = menus.get(position);
        final IMenuBean data = baseBean.getData();
        holder.bind(baseBean, position);
        // Only the operation text is clickable, not the whole row. The listener is read when the
        // click happens.
        holder.operationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onOperationClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public void setOnOperationClickListener(OnOperationClickListener listener) {
        this.listener = listener;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView subtitleText;
        private final TextView operationText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_list_title);
            subtitleText = itemView.findViewById(R.id.tv_list_sub_title);
            operationText = itemView.findViewById(R.id.tv_list_operation);
        }

        public void bind(final MenuBean baseBean, int pos) {
            if (baseBean != null) {
                final IMenuBean data = baseBean.getData();
                if (data == null) {
                    return;
                }
                // The title gets a full-width colon suffix.
                titleText.setText(data.getTitle() + "：");
                // Position 0 always shows the copy label, and so does any row titled exactly
                // "ICCID". For example, an ICCID row at position 3 shows it, while a plain row at
                // position 2 hides it with GONE. The label comes from the SDK application's
                // resources.
                if (pos == 0 || baseBean.getData().getTitle().equals("ICCID")) {
                    operationText.setVisibility(View.VISIBLE);
                    operationText.setText(TuyaSdk.getApplication().getString(R.string.ty_copy));
                } else {
                    operationText.setVisibility(View.GONE);
                }
                subtitleText.setText(data.getSubTitle());
            }
        }
    }

    public interface OnOperationClickListener {
        void onOperationClick(IMenuBean baseBean);
    }
}
