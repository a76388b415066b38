/*
 * Grid adapter for one control-board page that renders each ControlFuncBean as a tile with name
 * and icon, each tile half as tall as the ViewGroup passed in. setFuncs copies a list into the
 * adapter's own list, and callers must notify afterwards. Each tile carries its function id as its
 * tag; a click is reported to the tracker and, through RXClickUtils throttling, that id goes to
 * the OnItemClickListener. updateViewState maps a status to the enabled and selected flags of the
 * tile, name and icon.
 */
package com.tuya.smart.camera.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.utils.RXClickUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Panel adapter
 */
public class PanelControlAdapter extends RecyclerView.Adapter {

    //Function list
    private List<ControlFuncBean> funcList;

    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;
    /**
     * Receives the ScrollViewPager from ControlBoardAdapter; only its height is read, at every
     * bind.
     */
    private ViewGroup recyclerView;

    public PanelControlAdapter(Context context, OnItemClickListener listener, ViewGroup recyclerView) {
        inflater = LayoutInflater.from(context);
        // Owned list: setFuncs copies into it, so later changes to a caller's list appear only
        // after setFuncs is called again.
        funcList = new ArrayList<>();
        synchronized (this) {
            itemClickListener = listener;
        }
        this.recyclerView = recyclerView;
    }

    /**
     * Applies the status to the item, its name and its icon.
     */
    public static void updateViewState(View converView, TextView tvName, ImageView ivIcon, ControlFuncBean.STATUS status) {
        // ENABLE and UN_ENABLE change only the enabled flags and leave selection as it was, so a
        // tile bound as SELECT and then as ENABLE stays selected.
        switch (status) {
            case SELECT:
                tvName.setEnabled(true);
                tvName.setSelected(true);

                ivIcon.setEnabled(true);
                ivIcon.setSelected(true);

                converView.setEnabled(true);
                break;
            case UN_SELECT:
                tvName.setEnabled(true);
                tvName.setSelected(false);

                ivIcon.setEnabled(true);
                ivIcon.setSelected(false);

                converView.setEnabled(true);
                break;
            case ENABLE:
                tvName.setEnabled(true);
                ivIcon.setEnabled(true);

                converView.setEnabled(true);
                break;
            case UN_ENABLE:
                tvName.setEnabled(false);
                ivIcon.setEnabled(false);

                converView.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Item click handler
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);

            if (itemClickListener != null) {
                // throttleClick decides whether this click runs; its callback takes no arguments,
                // so the id is read from the tag bindFunc put on the clicked view.
                RXClickUtils.throttleClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void run() {
                        itemClickListener.onItemClick((String) v.getTag());
                    }
                });
            }

        }
    };

    public void setFuncs(List<ControlFuncBean> list) {
        // A null list keeps the current items; an empty list clears them.
        if (list != null) {
            funcList.clear();
            funcList.addAll(list);
        }
    }

    public ControlViewHolder createItemHolder(ViewGroup parent, int viewType) {

        ControlViewHolder holder = new ControlViewHolder(inflater.inflate(R.layout.camera_recycle_item_control_panel, parent, false));
        return holder;
    }

    public void bindItemHolder(ControlViewHolder holder, int position) {

        // The height is read at bind time, so tiles bound before the container is laid out get
        // height 0.
        holder.bindFunc(funcList.get(position),recyclerView.getHeight());


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ControlViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return funcList.size();
    }

    /**
     * ControlViewHolder
     */
    class ControlViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resource name, icon
         */
        private TextView funcName;
        private ImageView funcIcon;

        public ControlViewHolder(View itemView) {
            super(itemView);
            funcName = itemView.findViewById(R.id.tv_panel_func);
            funcIcon = itemView.findViewById(R.id.iv_panel_func);
        }

        public void bindFunc(ControlFuncBean func, int recycleWidth) {

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The value is the container height despite the parameter name; shifting right by one
            // halves it, so 600 px gives 300 px tiles and two rows fill the container.
            layoutParams.height = recycleWidth>>1;
            itemView.setLayoutParams(layoutParams);
            // Set the resource Id as the item Tag for subsequent identification
            itemView.setTag(func.getId());
            itemView.setContentDescription(func.getContentDescription());
            funcName.setText(func.getName());
            funcIcon.setImageResource(func.getFuncRes());

            updateViewState(itemView, funcName, funcIcon, func.getStatus());
            // All tiles share one click listener, which tells them apart by their tag.
            itemView.setOnClickListener(clickListener);
        }

    }

    /**
     * Item Click callback
     */
    public interface OnItemClickListener {
        void onItemClick(String itemId);
    }

}
