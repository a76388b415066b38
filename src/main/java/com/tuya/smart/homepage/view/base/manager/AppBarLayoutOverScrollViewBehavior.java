/*
 * AppBarLayout behavior that lets a callback veto nested scrolling and turns off fling handling.
 * Every scroll hook asks dragCallback.canScroll() first: when it returns false no nested scroll is
 * started and accepted, pre-scroll and scroll events are not passed to the standard behavior, so
 * the bar stays where it is. Both fling hooks return false, so the bar itself never reacts to a
 * fling.
 */
package com.tuya.smart.homepage.view.base.manager;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public interface DragCallback {
        boolean canScroll();
    }

    /**
     * Package-visible and must be assigned before any nested scroll begins, since each scroll hook
     * calls it without a null check.
     */
    DragCallback dragCallback;

    @Override
    public boolean onLayoutChild(CoordinatorLayout p, AppBarLayout abl, int newState) {
        return super.onLayoutChild(p, abl, newState);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // canScroll is evaluated before super, so a veto also skips the standard axis check and
        // the nested scroll is not started.
        return dragCallback.canScroll() && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (dragCallback.canScroll()) {
            super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if(dragCallback.canScroll()){
            super.onNestedPreScroll(parent, abl, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if(dragCallback.canScroll()) {
            super.onNestedScroll(parent, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // Returning false leaves the fling unconsumed by this behavior, so the scrolling child
        // still handles it.
        return false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
