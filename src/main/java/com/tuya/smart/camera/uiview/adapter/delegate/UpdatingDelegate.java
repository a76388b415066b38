/*
 * Shows an UpdatingItem as a row with a title and a progress bar, with no user interaction. The
 * delegate picks positions whose item is an UpdatingItem and inflates the updating layout. Each
 * bind copies the item's title and progress into the holder's two views.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.UpdatingItem;

import java.util.List;

import unnamed.ViewTypeDelegate;

public class UpdatingDelegate extends ViewTypeDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    public UpdatingDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof UpdatingItem;
    }

    /**
     * Payloads are ignored, so a progress change rebinds the title along with the bar.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((UpdatingItem) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ProgressBar mProgressBar;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }

        public void update(UpdatingItem item) {
            mTvTitle.setText(item.getTitle());
            // The value is passed straight to the ProgressBar, which clamps it to the bar's range.
            // The item is not kept, since the row reports nothing back.
            mProgressBar.setProgress(item.getProgress());
        }
    }
}
