/*
 * Hosts a Monitor render view inside this RelativeLayout and passes its taps and lifecycle calls
 * on to a caller-supplied callback. createVideoView builds a Monitor that fills the layout, links
 * its action-up gesture to videoViewClick, and hands the new view to onCreated. For onCreated to
 * fire, setCameraViewCallback must be called before createVideoView. onPause, onResume and
 * supportRenderDirection do nothing until createVideoView has run. The inner gesture listener
 * keeps running scroll totals in the fields of the outer view.
 */
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;

/**
 * 摄像机的可视化Layout
 */
@Deprecated
public class TuyaMonitorView extends RelativeLayout {

    /**
     * Context captured by every constructor and later used to build the Monitor in
     * createVideoView.
     */
    public Context mContext;
    public CreateVideoViewCallback mCallback;

    public GestureDetector mGestureDetector;
    public static final String TAG = "TuyaCameraView";
    public Monitor mTuyaMoniterView;
    /**
     * Running scroll totals updated by OnPlayViewGestureListener.onScroll and reset to 0 once
     * either passes SCROLL_DISTANCE.
     */
    public float mDistanceX = 0;//计算滑动总距离
    public float mDistanceY = 0;//计算滑动总距离

    /**
     * Threshold in the same pixel units as the scroll deltas that GestureDetector reports.
     */
    public static final int SCROLL_DISTANCE = 150;
    /**
     * Set by createVideoView; supportRenderDirection installs its callback only when this equals
     * 2.
     */
    public int mProvider;

    public TuyaMonitorView(Context context) {
        super(context);
        mContext = context;
    }

    public TuyaMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TuyaMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 创建渲染的SurfaceViewLayout
     */
    public void createVideoView(final int provider) {
        mProvider = provider;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Each call builds and adds a new Monitor child and repoints mTuyaMoniterView at it.
        mTuyaMoniterView = new Monitor(mContext);
        mTuyaMoniterView.setLayoutParams(layoutParams);
        addView(mTuyaMoniterView);
        // mCallback is read when the gesture happens, so a callback set after createVideoView
        // still gets click events.
        mTuyaMoniterView.setOnCameraGestureListener(new OnCameraGestureListener() {
            @Override
            public void onActionUp() {
                if (mCallback != null) {
                    mCallback.videoViewClick();
                }
            }
        });
        // onCreated is sent only if a callback is already set, and it receives the Monitor
        // instance.
        if (mCallback != null) {
            mCallback.onCreated(mTuyaMoniterView);
        }
    }

    /**
     * 确认Layout是否已经新建
     */
    public Object createdView() {
        // Returns null until createVideoView has run, so callers can use a null check to learn
        // whether the view exists.
        return mTuyaMoniterView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void supportPTZ() {
    }

    public void onPause() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onPause();
        }
    }

    public void onResume() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onResume();
        }
    }

    /**
     * Replaces any earlier callback; the raw type means onCreated's argument is not type-checked
     * here.
     */
    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        mCallback = callback;
    }

    public interface CreateVideoViewCallback<T> {
        void onCreated(T mVideoView);

        void videoViewClick();

        void onActionUP();
    }


    /**
     * 播放器 手势滑动监听
     */
    public class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The deltas add up across events: with X deltas of 60, 60 and 40, the total goes 60,
            // 120, 160, and 160 > 150 resets both totals to 0.
            mDistanceX += distanceX;
            mDistanceY += distanceY;
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {
                mDistanceX = 0;
                mDistanceY = 0;
            }

            // Returning false leaves the event unconsumed.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        // Both guards return silently, so an early call or a null callback does nothing.
        if (mTuyaMoniterView == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        // For any provider value other than 2, the callback is ignored.
        if (2 == mProvider) {

            mTuyaMoniterView.setOnRenderDirectionCallback(callback);
        }
    }

}
