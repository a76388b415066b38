/*
 * Hosts a provider-specific video render view and routes its events to a CreateVideoViewCallback.
 * createVideoView picks a monitor proxy class by provider number, adds its view to this layout and
 * stores the proxy in mMonitor. Most setters and lifecycle methods only forward to that proxy and
 * do nothing while it is null, so createVideoView must run first. Input takes one of two paths:
 * supportPTZ, for provider 1, turns scroll and fling gestures into startCameraMove and onActionUP
 * calls. supportRenderDirection, for providers 2 and 3, relays the proxy's direction events and
 * drives the optional RockerIndicatorViewHelper arrows.
 */
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.tuya.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.tuya.smart.camera.ipccamerasdk.monitor.MonitorViewProxy;

public class TuyaCameraView extends RelativeLayout {

    public static final String TAG = "TuyaCameraView";
    /**
     * Accumulated scroll, in pixels, that one axis must exceed before onScroll reports a camera
     * move.
     */
    public static final int SCROLL_DISTANCE = 150;

    public Context mContext;

    public CreateVideoViewCallback mCallback;

    public AbsMonitorViewProxy mMonitor;
    public RockerIndicatorViewHelper rockerIndicatorViewHelper;
    /**
     * Scroll totals carried across onScroll calls and reset to zero only after a move is reported,
     * so small drags add up over successive scrolls.
     */
    public float mDistanceX = 0;
    public float mDistanceY = 0;
    public GestureDetector mGestureDetector;
    /**
     * Set by createVideoView even when monitor creation fails; supportPTZ and
     * supportRenderDirection check it to decide which input path applies.
     */
    public int mProvider;

    public TuyaCameraView(Context context) {
        super(context);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Both setters write the same mCallback field, and it must be set before createVideoView for
     * onCreated to fire.
     */
    public void setViewCallback(AbsVideoViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Sets the callback for video view events
     *
     * @param callback callback
     */
    @Deprecated
    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        mCallback = callback;
    }

    /**
     * When hosted in a React Native view group, measure and lay out again after the request
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        ViewParent parent = getParent();
        // The parent is matched by its class name containing the text ReactViewGroup, not by a
        // type check.
        if (parent != null && parent.getClass().getName().contains("ReactViewGroup")) {
            // Posting defers the pass until after the current layout request has returned.
            post(measureAndLayout);
        }
    }

    public final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs with the current width and height keep the size unchanged, and layout
            // reuses the current bounds, so children are measured and positioned again without
            // this view moving.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));

            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * create the video render view
     *
     * @param provider camera sdk provider
     */
    public void createVideoView(int provider) {
        mProvider = provider;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mMonitor = createMonitorViewHolder(provider);
        // On failure nothing is added and mMonitor stays null, so the forwarding methods below
        // become no-ops.
        if (mMonitor != null && mMonitor.getView() != null) {
            View video = mMonitor.getView();
            video.setLayoutParams(params);
            addView(video);
            if (mCallback != null) {
                L.i(TAG, "createVideoView " + video);
                mCallback.onCreated(video);
            }
            // mCallback is read at click time, so a callback set after creation still receives
            // clicks.
            mMonitor.setOnMonitorClickListener(new MonitorClickCallback() {
                @Override
                public void onClick() {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                }
            });

        } else {
            L.i(TAG, "createMonitorViewHolder failed, provider: " + provider);
        }
    }

    /**
     * Creates the render view for the camera devId with the SDK's default provider (its monitor view).
     */
    public void createVideoView(String devId) {
        // The devId argument is not used; this always selects provider 2, which maps to
        // MonitorViewProxy in createMonitorViewHolder.
        createVideoView(2);
    }

    private AbsMonitorViewProxy createMonitorViewHolder(int provider) {
        AbsMonitorViewProxy render;
        try {
            Object object;
            // Proxies for providers 1 and 4 are loaded by class name through a Context
            // constructor; any other value builds MonitorViewProxy directly. A missing class,
            // missing constructor or failed cast is caught below, logged and returned as null.
            if (1 == provider) {
                object = Class.forName("com.tuya.smart.camera.camerasdk.view.TutkMonitorViewProxy").getConstructor(Context.class).newInstance(mContext);
            } else if (4 == provider) {//鱼眼
                object = Class.forName("com.tuya.smart.ipc.fisheye.sdk.EapilRenderViewProxy").getConstructor(Context.class).newInstance(mContext);
            } else {
                object = new MonitorViewProxy(mContext);
            }
            render = (AbsMonitorViewProxy) object;
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "TuyaCameraView not found");
            render = null;
        }
        return render;
    }


    /**
     * 获取视频窗口view
     *
     * @return view
     */
    public Object createdView() {
        // Returns null before createVideoView or after a failed creation.
        Object view = null;
        if (mMonitor != null) {
            view = mMonitor.getView();
        }
        return view;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Resumes the monitor render
     */
    public void onResume() {
        if (mMonitor != null) {
            mMonitor.onResume();
        }
    }

    /**
     * Pauses the monitor render
     */
    public void onPause() {
        if (mMonitor != null) {
            mMonitor.onPause();
        }
    }

    /**
     * set whether to enable rocker
     *
     * @param enabled is enable
     */
    public void setRockerEnabled(boolean enabled) {
        if (mMonitor != null) {
            mMonitor.setRockerEnabled(enabled);
        }
    }

    /**
     * 设置是否显示摇杆方向指示器
     */
    public void setRockerArrowIndicatorVisibility(boolean show) {
        // The helper is created once, which also adds its overlay to this view; later calls only
        // update its show flag. Within this view, its arrows are driven only from
        // supportRenderDirection.
        if (rockerIndicatorViewHelper == null) {
            rockerIndicatorViewHelper = new RockerIndicatorViewHelper(this);
        }
        rockerIndicatorViewHelper.setShow(show);
    }

    /**
     * supportPTZ
     */
    public void supportPTZ() {
        // Only provider 1 gets the gesture detector; for other providers, or with no monitor, this
        // does nothing.
        if (mMonitor != null && 1 == mProvider) {
            mGestureDetector = new GestureDetector(mContext, new OnPlayViewGestureListener());
            mMonitor.setOnGestureListener(mGestureDetector);
        }
    }

    /**
     * setEapilViewMode
     *
     * @param mode eapil view mode
     */
    public void setEapilViewMode(final int mode) {
        if (mMonitor != null) {
            mMonitor.setEapilViewMode(mode);
        }
    }

    /**
     * fisheye set View Position
     *
     * @param temple
     * @param state
     */
    public void setEapilViewTemple(final String temple, final int state) {
        if (mMonitor != null) {
            mMonitor.setEapilViewTemple(temple, state);
        }
    }

    public void setAvailableRockerDirection(boolean up, boolean down, boolean left, boolean right) {
        if (mMonitor != null) {
            mMonitor.setRockerAvailableDirection(up, down, left, right);
        }
    }

    /**
     * 设置监控画面是否自动旋转
     */
    public void setAutoRotation(boolean autoRotation) {
        if (mMonitor != null) {
            mMonitor.setAutoRotation(autoRotation);
        }
    }

    /**
     * 设置 监控画面 默认缩放
     *
     * @param showMode show mode
     */
    public void setMonitorScaleMode(int showMode) {
        if (mMonitor != null) {
            mMonitor.setShowMode(showMode);
        }
    }

    /**
     * 设置 监控画面 缩放
     */
    public void setMonitorFullScale() {
        if (mMonitor != null) {
            mMonitor.setFullScale();
        }
    }

    /**
     * setRockerHandler
     *
     * @param onRenderDirectionCallback
     */
    public void setOnRenderDirectionCallback(OnRenderDirectionCallback onRenderDirectionCallback) {
        // Shares the conditions of supportRenderDirection: nothing is registered unless a monitor
        // exists and the provider is 2 or 3.
        supportRenderDirection(onRenderDirectionCallback);
    }

    /**
     * setZoomListener
     *
     * @param onRenderZoomListener
     */
    public void setZoomListener(OnRenderZoomListener onRenderZoomListener) {
        if (mMonitor != null) {
            mMonitor.setZoomListener(onRenderZoomListener);
        }
    }

    /**
     * Forwards render direction events for providers 2 and 3,
     * also driving the rocker arrow indicator in rock mode
     */
    public void supportRenderDirection(final OnRenderDirectionCallback onRenderDirectionCallback) {
        // With no monitor, a null callback, or a provider other than 2 or 3, no direction callback
        // is registered.
        if (mMonitor != null && null != onRenderDirectionCallback) {
            if (2 == mProvider || 3 == mProvider) {
                mMonitor.setOnRenderDirectionCallback(new OnRenderDirectionCallback() {
                    @Override
                    public void onCancel() {
                        // Cancel hides the arrows before the caller is told, whether or not rock
                        // mode is on.
                        if (rockerIndicatorViewHelper != null) {
                            rockerIndicatorViewHelper.onCancel();
                        }
                        onRenderDirectionCallback.onCancel();
                    }

                    @Override
                    public void onUp() {
                        // The arrow shows only when the helper exists and the monitor reports rock
                        // mode; the caller's onUp runs either way. The other directions follow the
                        // same pattern.
                        if (rockerIndicatorViewHelper != null && mMonitor.isRockMode()) {
                            rockerIndicatorViewHelper.onPtzCallback(MiddlewareConstant.UP);
                        }
                        onRenderDirectionCallback.onUp();
                    }

                    @Override
                    public void onDown() {
                        if (rockerIndicatorViewHelper != null && mMonitor.isRockMode()) {
                            rockerIndicatorViewHelper.onPtzCallback(MiddlewareConstant.DOWN);
                        }
                        onRenderDirectionCallback.onDown();
                    }

                    @Override
                    public void onLeft() {
                        if (rockerIndicatorViewHelper != null && mMonitor.isRockMode()) {
                            rockerIndicatorViewHelper.onPtzCallback(MiddlewareConstant.LEFT);
                        }
                        onRenderDirectionCallback.onLeft();
                    }

                    @Override
                    public void onRight() {
                        if (rockerIndicatorViewHelper != null && mMonitor.isRockMode()) {
                            rockerIndicatorViewHelper.onPtzCallback(MiddlewareConstant.RIGHT);
                        }
                        onRenderDirectionCallback.onRight();
                    }
                });
            }

        }
    }

    /**
     * Installed only by supportPTZ. It consumes flings at scale 1 and scrolls while zoomed in, and
     * returns false for the other events.
     */
    public class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent referenceEvent, MotionEvent motionEvent, float velocityX, float velocityY) {
            // Exact float comparison: only a view at scale exactly 1.0 reports onActionUP and
            // consumes the fling.
            if (mMonitor != null && mMonitor.getScale() == 1.0f) {
                if (mCallback != null) {
                    mCallback.onActionUP();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent referenceEvent, MotionEvent motionEvent, float distanceX, float distanceY) {

            // While zoomed past scale 1 the scroll is consumed without being accumulated, so no
            // camera move is reported.
            if (mMonitor != null && mMonitor.getScale() > 1) {
                return true;
            }

            mDistanceX += distanceX;
            mDistanceY += distanceY;

            // GestureDetector distances are the previous position minus the current one, so a
            // finger moving left gives positive distanceX and reports RIGHT. Example: distanceX
            // values of 60, 50 and 50 with distanceY near 0 total 160, which passes 150 on the
            // third call and reports RIGHT.
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {
                // Ties between the axes go to the vertical branch.
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {

                        if (mCallback != null) {
                            mCallback.startCameraMove(MiddlewareConstant.RIGHT);
                        }
                    } else {

                        if (mCallback != null) {
                            mCallback.startCameraMove(MiddlewareConstant.LEFT);
                        }
                    }
                } else {
                    if (mDistanceY > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(MiddlewareConstant.DOWN);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(MiddlewareConstant.UP);
                        }
                    }
                }

                // Resetting both totals means a long drag reports another move after each further
                // 150 pixels.
                mDistanceY = 0;
                mDistanceX = 0;
            }
            // Returns false so the scroll itself is not consumed here.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Events delivered by this view: onCreated gets the monitor's view, startCameraMove gets a
     * MiddlewareConstant code from scroll handling, onActionUP comes from flings at scale 1, and
     * videoViewClick from monitor clicks.
     */
    public interface CreateVideoViewCallback<T extends Object> {

        void onCreated(T videoView);

        void startCameraMove(String dir);

        void onActionUP();

        void videoViewClick();
    }

}
