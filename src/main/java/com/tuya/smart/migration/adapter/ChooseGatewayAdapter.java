/*
 * RecyclerView adapter that shows a list of gateways and reports which one the user taps. The
 * caller passes beans in through setGateways and registers an OnItemClickListener. RecyclerView
 * then calls onCreateViewHolder and onBindViewHolder, which hand off to the public create and bind
 * methods. Each row shows an icon, the device name, the family name and a selected marker taken
 * from the bean.
 */
package com.tuya.smart.migration.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.bean.GatewayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class ChooseGatewayAdapter extends RecyclerView.Adapter<ChooseGatewayAdapter.GatewayViewHolder> {

    private Context context;

    /**
     * Owned by the adapter and never replaced; setGateways only clears and refills it.
     */
    private List<GatewayBean> gateways;

    public ChooseGatewayAdapter(Context context) {
        this.context = context;
        gateways = new ArrayList<>();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * this is called again; notifyDataSetChanged then rebinds every visible row.
     */
    public void setGateways(List<GatewayBean> gateways) {
        this.gateways.clear();
        this.gateways.addAll(gateways);
        notifyDataSetChanged();
    }

    /**
     * May stay null; taps are then still reported to the tracker but go nowhere else.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        bindGatewayViewHolder(holder, position);
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGatewayViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(GatewayBean gatewayBean);
    }

    public void bindGatewayViewHolder(GatewayViewHolder holder, int position) {
        // The listener captures this bean at bind time, so a recycled row always reports the
        // gateway it currently shows.
        final GatewayBean bean = gateways.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
        Uri imageWrapperUrl = Uri.parse(bean.getUrl());
        holder.icon.setImageURI(imageWrapperUrl);
        holder.name.setText(bean.getDeviceName());
        holder.family.setText(bean.getFamilyName());
        // Sets the view's selected state from the bean; nothing in the adapter toggles it, so the
        // caller must update the beans and call setGateways.
        holder.selectIcon.setSelected(bean.isSelected());
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    public GatewayViewHolder createGatewayViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the item layout params are resolved.
        View view = layoutInflater.inflate(R.layout.migration_recycler_item_gateway, parent, false);
        return new GatewayViewHolder(view);
    }

    public class GatewayViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView name;
        public TextView family;
        public ImageView selectIcon;

        public GatewayViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gateway_icon);
            name = (TextView) itemView.findViewById(R.id.tv_gateway_name);
            family = (TextView) itemView.findViewById(R.id.tv_gateway_family);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
