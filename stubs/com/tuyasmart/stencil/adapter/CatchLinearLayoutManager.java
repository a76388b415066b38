package com.tuyasmart.stencil.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the UI SDK's vertical list layout that survives a list changed under a running
 * layout: the layout pass that finds the adapter out of step is dropped, and the next one lays it out.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException outOfStep) {
            // The list changed while it was laid out; the change's own notification lays it out again.
        }
    }
}
