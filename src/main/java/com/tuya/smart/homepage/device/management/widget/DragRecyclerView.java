package com.tuya.smart.homepage.device.management.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows the user reorders by dragging: a started drag moves the row over the others,
 * each step is handed to the adapter, and the list remembers that its order changed. Taps and holds
 * on rows go to the item touch event.
 */
public class DragRecyclerView extends RecyclerView {

    /** The adapter's side of a drag: the row at from now stands at to. */
    public interface OnItemChangeListener {
        void onItemMoved(int from, int to);
    }

    private final HoldTouchHelper holdTouchHelper;
    private final ItemTouchHelper itemTouchHelper;
    private OnItemChangeListener onItemChangeListener;
    private boolean dragEnabled;
    private boolean orderChanged;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holdTouchHelper = new HoldTouchHelper(this);
        addOnItemTouchListener(holdTouchHelper);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragEnabled ? all : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    public DragRecyclerView setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public DragRecyclerView setHoldEnabled(boolean holdEnabled) {
        holdTouchHelper.setHoldEnabled(holdEnabled);
        return this;
    }

    public DragRecyclerView setOnItemTouchEvent(HoldTouchHelper.OnItemTouchEvent onItemTouchEvent) {
        holdTouchHelper.setOnItemTouchEvent(onItemTouchEvent);
        return this;
    }

    /** Shows the adapter's rows and hands it each step of a drag. */
    public <A extends Adapter<?> & OnItemChangeListener> void setOnItemChangeListener(A adapter) {
        onItemChangeListener = adapter;
        setAdapter(adapter);
    }

    public void startDrag(ViewHolder viewHolder) {
        if (dragEnabled && viewHolder != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    private void moveItem(int from, int to) {
        if (onItemChangeListener == null || from == NO_POSITION || to == NO_POSITION || from == to) {
            return;
        }
        onItemChangeListener.onItemMoved(from, to);
        orderChanged = true;
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }
}
