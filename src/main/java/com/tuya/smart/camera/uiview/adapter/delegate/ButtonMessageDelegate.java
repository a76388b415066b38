/*
 * Delegate for ButtonMessageItem rows: a title, a subtitle with an optional arrow, and a status
 * view showing NONE, ON or OFF. The holder has two click paths. A tap on the status view can only
 * request switching on, through onChecked. A tap on the rest of the row sends onClick when the
 * item is clickable. update rebinds every visual state on each bind, because holders are reused
 * between rows.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.utils.ViewUtils;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class ButtonMessageDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    /**
     * Kept so update can load the arrow drawable.
     */
    private Context mContext;

    public ButtonMessageDelegate(Context mContext, OnItemOperateListener listener) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(mContext, (ButtonMessageItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemRoot = mInflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false);
        return new ViewHolder(itemRoot, mOnItemOperateListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemOperateListener mOnItemOperateListener;

        /**
         * Replaced on every bind; both click handlers read it, so they always act on the current
         * row.
         */
        private ButtonMessageItem mbtnMessageitem;

        /**
         * A TextView despite the name; its selected state shows on or off.
         */
        TextView mIvCheck;

        TextView mTvTitle;

        TextView mTvSubTitle;

        public ViewHolder(@NonNull View itemView, OnItemOperateListener listener) {
            super(itemView);

            mOnItemOperateListener = listener;

            mIvCheck = itemView.findViewById(R.id.menu_tv_status);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);

            // The status view has its own listener, so a tap on it is handled here, not by the row
            // listener. Only an OFF item sends onChecked(id, true); taps while ON do nothing here,
            // so switching off must come from elsewhere.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mbtnMessageitem == null || mOnItemOperateListener == null)
                        return;
                    if (mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF)
                        mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Non-clickable items swallow row taps. The arrow hides for them too, so the
                    // row looks inert.
                    if (mbtnMessageitem == null || !mbtnMessageitem.isClickable() || mOnItemOperateListener == null) {
                        return;
                    }
                    mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                }
            });
        }

        public void update(Context context, ButtonMessageItem messageItem) {
            mbtnMessageitem = messageItem;
            // The arrow shows only when the item is both clickable and wants an arrow. The else
            // branch clears it, so a recycled holder doesn't keep an arrow from an earlier row.
            if (messageItem.isClickable() && messageItem.isShowArrow()) {
                Drawable rightDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more);
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            } else
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


            // NONE uses setViewGone, so the status view takes no space. OFF keeps the status view
            // visible but unselected, so it can still be tapped to switch on.
            switch (messageItem.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
                default:
                    // An unlisted status leaves the status view as the last bind left it.
                    break;
            }
            mTvTitle.setText(messageItem.getTitle());
            mTvSubTitle.setText(messageItem.getSubTitle());

        }
    }
}
