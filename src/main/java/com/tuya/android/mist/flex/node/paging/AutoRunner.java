/*
 * Advances a RecyclerViewPager to the next page every interval milliseconds while the pager is
 * attached to a window. Attaching posts the runnable one interval later; each run scrolls to the
 * current position plus one and posts itself again. Detaching clears the flag and removes pending
 * runs, which ends the chain.
 */
package com.tuya.android.mist.flex.node.paging;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * 轮播实现。
 */

public class AutoRunner implements View.OnAttachStateChangeListener {
    /**
     * Bound to the looper of the thread that builds this object, so runs happen on that thread.
     */
    Handler mHandler = new Handler(Looper.myLooper());
    RecyclerViewPager mPager;
    private boolean mAttached = false;
    /**
     * Milliseconds between page advances; setInterval takes effect at the next post.
     */
    long interval = 3000;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mAttached) {
                return;
            }
            int currentPosition = mPager.getCurrentPosition() + 1;
            mPager.smoothScrollToPosition(currentPosition);
            // Removing before reposting keeps at most one pending run, even if an attach has
            // already posted one.
            mHandler.removeCallbacks(this);
            if (mAttached) {
                mHandler.postAtTime(this, SystemClock.uptimeMillis() + interval);
            }
        }
    };

    public AutoRunner(RecyclerViewPager pager) {
        mPager = pager;
        pager.addOnAttachStateChangeListener(this);
    }

    public AutoRunner setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mAttached = true;
        // Clearing first means repeated attach events start a single chain rather than several.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postAtTime(mRunnable, this, SystemClock.uptimeMillis() + interval);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mAttached = false;
        mHandler.removeCallbacks(mRunnable);
    }
}
