/*
 * Renders a SeekBarWithTitleItem as a titled seek bar row in a RecyclerView list of
 * IDisplayableItem, and reports user changes back by item id. The delegate claims positions
 * holding that item type, inflates the row layout, and binds by handing the item to the holder.
 * The holder keeps the bound item and its unit string, and both of the seek bar's callbacks read
 * them, so update must run before a change can be forwarded.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class SeekBarWithTitleItemDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SeekBarWithTitleItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarWithTitleItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, parent, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((SeekBarWithTitleItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CameraSeekBarWithTitleLayout mSeekBar;
        SeekBarWithTitleItem mItem;
        /**
         * Starts empty, so a value shown before the first update is the bare number; update
         * replaces it with the item's unit.
         */
        String mUnit = "";
        OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);
            mOnItemOperateListener = listener;
            mSeekBar = view.findViewById(R.id.camera_seekbar_with_title);
            mSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View v, int progress) {
                    // The label is the progress followed by the unit; for example, progress 40
                    // with unit "%" shows "40%".
                    String showProgress = progress + mUnit;
                    mSeekBar.setShowProgress(showProgress);
                }

                @Override
                public void onSeekProgressListener(View v, int progress) {
                    // Unlike onSeekProgress, this callback also forwards the value to the
                    // listener, keyed by the id of the item last passed to update.
                    String showProgress = progress + mUnit;
                    mSeekBar.setShowProgress(showProgress);
                    mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                }
            });

            // The title color comes from the theme attribute. If any exception is thrown, it is
            // printed and the seek bar keeps whatever title color it already had.
            try {
                TypedValue colorTitle = new TypedValue();
                view.getContext()
                        .getTheme()
                        .resolveAttribute(R.attr.camera_panelmore_item_title_text_color, colorTitle, true);
                mSeekBar.setTitleColor(colorTitle.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void update(SeekBarWithTitleItem item) {
            mItem = item;
            mSeekBar.setTitle(mItem.getTitle());
            // The range and step are applied before the progress, so the value is set once this
            // item's bounds are in place rather than those of a previously bound item.
            mSeekBar.setProgressLimit(mItem.getMin(), mItem.getMax());
            mSeekBar.setProgressStep(mItem.getStep());
            mSeekBar.setProgress(mItem.getProgress());
            // A null or empty unit becomes "", so the label never reads "null"; for example,
            // progress 7 with no unit shows "7" rather than "7null".
            mUnit = TextUtils.isEmpty(mItem.getUnit()) ? "" : mItem.getUnit();
            String showProgress = mItem.getProgress() + mUnit;
            mSeekBar.setShowProgress(showProgress);
        }

    }
}
