package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.base.bean.SocialItemBean;

import java.util.List;

/**
 * The social sign-in buttons of the login screen: one icon each, a tap hands its item on.
 */
public class SocialLoginAdapter extends RecyclerView.Adapter<SocialLoginAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SocialItemBean item, int pos);
    }

    private final Context context;
    private final List<SocialItemBean> items;
    private OnItemClickListener listener;

    public SocialLoginAdapter(Context context, List<SocialItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SocialItemBean item = items.get(position);
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(item.getIcon());
        icon.setContentDescription(item.getContentDes());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
