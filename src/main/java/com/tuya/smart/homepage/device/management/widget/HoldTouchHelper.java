package com.tuya.smart.homepage.device.management.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells apart a tap and a hold (long press) on a list's rows and reports each with the row under
 * the finger. A hold is reported only while holds are enabled.
 */
public class HoldTouchHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemTouchEvent {
        void onItemHold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);

        void onItemTouch(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }

    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    private boolean holdEnabled;
    private OnItemTouchEvent onItemTouchEvent;

    public HoldTouchHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                report(e, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (holdEnabled) {
                    report(e, true);
                }
            }
        });
    }

    public void setHoldEnabled(boolean holdEnabled) {
        this.holdEnabled = holdEnabled;
    }

    public void setOnItemTouchEvent(OnItemTouchEvent onItemTouchEvent) {
        this.onItemTouchEvent = onItemTouchEvent;
    }

    private void report(MotionEvent e, boolean hold) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || onItemTouchEvent == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (hold) {
            onItemTouchEvent.onItemHold(recyclerView, holder, holder.getAdapterPosition());
        } else {
            onItemTouchEvent.onItemTouch(recyclerView, holder, holder.getAdapterPosition());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        return false;
    }
}
