/*
 * Shows a TitleItem as a section title row whose look depends on the item's theme. The holder
 * remembers the inflated TextView's default color, max lines and ellipsize. Each update applies
 * one of two styles and restores from those defaults whatever the other style changed, because a
 * recycled holder may switch between themes.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class TitleItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TitleItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_title, parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((TitleItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        /**
         * Captured once from the inflated view, so later binds can return to the layout's own
         * values.
         */
        private ColorStateList defaultTextColors;
        private int defaultMaxLines;
        private TextUtils.TruncateAt defaultEllipsize;

        public ViewHolder(View view) {
            super(view);
            if (view instanceof TextView) {
                tvTitle = (TextView) view;
                defaultTextColors = tvTitle.getTextColors();
                defaultMaxLines = tvTitle.getMaxLines();
                defaultEllipsize = tvTitle.getEllipsize();
            }
        }

        public void update(TitleItem titleItem) {
            if (tvTitle == null) {
                return;
            }
            tvTitle.setText(titleItem.getTitle());
            // A new layout params object is built on every bind and replaces whatever the view
            // had, so margins from an earlier theme never linger.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Theme 1 is the larger style: text size 15 in scaled pixels (the TextView default
            // unit), at most three lines ending in an ellipsis, and a 16dp margin on all sides.
            // Every other theme value takes the else branch.
            if (titleItem.getTheme() == 1) {
                tvTitle.setTextColor(defaultTextColors);
                tvTitle.setTextSize(15);
                tvTitle.setMaxLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(16));
                tvTitle.setLayoutParams(params);
            } else {
                // Any other theme gets a fixed grey at size 13, the layout's own max lines and
                // ellipsize, and margins of 16 on the left and top but 8 on the right and bottom.
                // For example, a holder last bound with theme 1 drops back from three lines to the
                // default.
                tvTitle.setTextColor(Color.parseColor("#989898"));
                tvTitle.setTextSize(13);
                tvTitle.setMaxLines(defaultMaxLines);
                tvTitle.setEllipsize(defaultEllipsize);
                params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(8), DensityUtil.dip2px(8));
                tvTitle.setLayoutParams(params);
            }
        }

    }

}
