/*
 * An OpenGL ES 2.0 surface that shows decoded video frames and turns touches into click and
 * pan-tilt direction callbacks. The Y, U and V buffers of each frame go to a TuyaMonitorRenderer,
 * then requestRender is called because the view only draws on request. Every touch goes first to
 * the renderer, then to a GestureDetector for taps and scrolls, and to a RockerHelper when a
 * direction callback is set. The direction and isPTZMoving fields carry state between onScroll and
 * onTouch. A drag therefore fires one callback per direction change and ends with onCancel.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

import java.nio.ByteBuffer;

/**
 * Monitor view.It can be used for rendering monitor or playback.
 */

public class Monitor extends GLSurfaceView implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener, View.OnTouchListener,
        IRegistorIOTCListener, TuyaMonitorRenderer.OnRenderCallback {
    /**
     * Scroll distance threshold. If the scroll distance more than this value, a direction callback is fired.
     */
    public static final int SCROLL_DISTANCE = 150;
    /**
     * The log tag for this class.
     */
    public static final String TAG = "Monitor";
    /**
     * GestureDetector controller.
     */
    public GestureDetector gestureDetector;
    /**
     * Distance of scrolling X.
     */
    public float mDistanceX;
    /**
     * Distance of scrolling Y.
     */
    public float mDistanceY;
    /**
     * Direction of rotation: 0 left, 1 right, 2 up, 3 down, -1 none.
     */
    public int direction = -1;
    /**
     * Renderer controller.
     */
    public TuyaMonitorRenderer myRenderer;
    /**
     * Receives onClick from onSingleTapConfirmed. It is set through setOnMonitorClickListener or
     * through the deprecated wrapper.
     */
    public MonitorClickCallback onCameraGestureListener;
    public OnRenderDirectionCallback onRenderDirectionCallback;
    /**
     * Gates the scroll-driven direction callbacks in onScroll. onTouch clears it when a pan-tilt
     * drag ends, and nothing in this class sets it to true.
     */
    public boolean isBorder;

    /**
     * Becomes true once onScroll has fired a direction callback, so that ACTION_UP knows to send
     * onCancel.
     */
    public boolean isPTZMoving;

    public RockerHelper rockerHelper;

    /**
     * Constructor with one parameter.
     *
     * @param context Context
     */
    public Monitor(Context context) {
        this(context, null);
    }

    /**
     * Constructor with two parameters: Context and AttributeSet.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // GLSurfaceView needs the client version before setRenderer and accepts setRenderMode only
        // after it, so this order must be kept.
        setEGLContextClientVersion(2);
        setOnTouchListener(this);

        myRenderer = new TuyaMonitorRenderer();
        myRenderer.registorRenderCallback(this);
        setRenderer(myRenderer);

        // With WHEN_DIRTY nothing is drawn until requestRender, which is why frame delivery and
        // onRender both call it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gestureDetector = new GestureDetector(context, this);
        rockerHelper = new RockerHelper(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        myRenderer.processTouchEvent(event);
        // Taps and scrolls are detected only with a single pointer and only while the rocker is
        // not active. A pinch or a rocker drag therefore never fires a click or a scroll
        // direction.
        if (!rockerHelper.isRocking() && event.getPointerCount() < 2) {
            gestureDetector.onTouchEvent(event);
        }
        if (onRenderDirectionCallback != null) {
            rockerHelper.handleTouchEvent(event);
        }
        // Down, move and pointer events are consumed. Any other action, such as ACTION_CANCEL,
        // returns false and leaves direction as it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // When no scroll direction was fired, the up event is consumed without resetting
                // direction; ACTION_DOWN resets it at the start of the next gesture.
                if (!isPTZMoving) {
                    return true;
                }
                if (onRenderDirectionCallback == null) {
                    return true;
                }
                // Ends a pan-tilt move with one onCancel per drag. The flags are then cleared and
                // the case falls into the reset below.
                onRenderDirectionCallback.onCancel();
                isBorder = false;
                isPTZMoving = false;
                // falls through to reset the direction
            case MotionEvent.ACTION_DOWN:
                direction = -1;
                return true;
        }
        return false;
    }

    public static final float NO_SCALE = 1.0f;

    @Override
    public void onPause() {
        super.onPause();
        // After the GL thread pauses, the renderer is told its surface is gone. The same happens
        // on detach, which also tears down the rocker.
        if (myRenderer != null) {
            myRenderer.surfaceDestroyed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myRenderer != null) {
            myRenderer.surfaceDestroyed();
        }
        rockerHelper.destroy();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //当ptz边界阈值回调(curl)设置好，并且isBorder值为true时进入
        if (isBorder && onRenderDirectionCallback != null) {

            // Measured from the gesture's first down event rather than from per-move deltas, so
            // the value is the whole drag; the distanceX and distanceY arguments are not used.
            mDistanceX = e2.getX() - e1.getX();
            mDistanceY = e2.getY() - e1.getY();

            // Example: a drag from (100, 100) to (300, 150) gives 200 and 50. 200 exceeds 150 and
            // is the larger value, and because it is positive it fires onLeft and sets direction
            // to 0. Later moves that keep this direction return early.
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {
                //mDistanceX > 0向左，mDistanceX< 0向右
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {

                        if (direction == 0) {
                            return false;
                        }

                        //手势向左滑 更新
                        onRenderDirectionCallback.onLeft();
                        isPTZMoving = true;
                        direction = 0;
                    } else {
                        if (direction == 1) {
                            return false;
                        }

                        onRenderDirectionCallback.onRight();
                        isPTZMoving = true;
                        direction = 1;
                    }
                } else {

                    //mDistanceY < 0向下移动，mDistance > 0向上移动
                    if (mDistanceY > 0) {
                        if (direction == 2) {
                            return false;
                        }

                        onRenderDirectionCallback.onUp();
                        isPTZMoving = true;
                        direction = 2;
                    } else {
                        if (direction == 3) {
                            return false;
                        }

                        onRenderDirectionCallback.onDown();
                        isPTZMoving = true;
                        direction = 3;
                    }

                }
            }

            // Cleared after every check. The fields are recomputed from e1 on each call, so no
            // value carries over between calls.
            mDistanceX = 0;
            mDistanceY = 0;

        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector delivers this only after the double-tap timeout rules out a second tap,
        // so a double tap produces no click.
        if (onCameraGestureListener != null) {
            onCameraGestureListener.onClick();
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
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onSessionStatusChanged(Object sender, int sessionId, int sessionStatus) {
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, TuyaVideoFrameInfo frameInfo, Object camera) {
        // A frame is dropped when the renderer is absent or any of the three planes is null.
        // frameInfo supplies the width and height.
        if (myRenderer == null) {
            return;
        }
        if (null != yBuf && null != uBuf && null != vBuf) {
            myRenderer.setVideoBuffer(yBuf, uBuf, vBuf, frameInfo.getWidth(), frameInfo.getHeight());
            requestRender();
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer buf, TuyaAudioFrameInfo frameInfo, Object camera) {

    }

    /**
     * Takes the same path as the listener callback, for callers that already know the frame size.
     */
    public void receiveFrameYUVData(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height) {

        if (myRenderer == null) {
            return;
        }
        if (null != yBuf && null != uBuf && null != vBuf) {
            myRenderer.setVideoBuffer(yBuf, uBuf, vBuf, width, height);
            requestRender();
        }
    }


    public OnRenderZoomListener zoomListener;

    @Override
    public void onRender() {
        // Lets the renderer ask for another draw, since the view redraws only on request.
        requestRender();
    }

    @Override
    public void onZoomFree(int level) {
        if (zoomListener != null) {
            zoomListener.onZoomFree(level);
        }
    }

    public void setFullScale() {
        if (myRenderer != null) {
            myRenderer.setFullScale();
        }
    }

    public void setZoomListener(OnRenderZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Deprecated
    public float getScale() {
        return 0;
    }

    public void setShowMode(int showMode) {
        if (myRenderer != null) {
            myRenderer.setShowMode(showMode);
        }
    }

    @Deprecated
    public void setOnCameraGestureListener(Object onCameraGestureListener) {
        // Only an OnCameraGestureListener is adapted. It is wrapped so that a confirmed tap calls
        // its onActionUp, and the wrapper replaces any current click callback; other objects are
        // ignored.
        if (onCameraGestureListener instanceof OnCameraGestureListener) {
            setOnMonitorClickListener(new MonitorClickCallback() {
                @Override
                public void onClick() {
                    ((OnCameraGestureListener) onCameraGestureListener).onActionUp();
                }
            });
        }
    }

    public void setOnRenderDirectionCallback(Object onRenderDirectionCallback) {
        L.i(TAG, "set onRenderDirectionCallback");
        // The cast throws ClassCastException for any non-null object that is not an
        // OnRenderDirectionCallback. Null is accepted and turns off both rocker touch handling and
        // scroll directions.
        this.onRenderDirectionCallback = (OnRenderDirectionCallback) onRenderDirectionCallback;
        rockerHelper.setOnRenderDirectionCallback(onRenderDirectionCallback);
    }

    public void setRockerEnabled(boolean internalRockEnable) {
        rockerHelper.setEnabled(internalRockEnable);
    }

    public void setPTZAvailableDirection(boolean baseTop, boolean baseBottom, boolean rotateTop, boolean rotateBottom) {
        rockerHelper.setAvailableDirection(baseTop, baseBottom, rotateTop, rotateBottom);
    }

    public boolean isRockMode() {
        return rockerHelper.isRockMode();
    }

    public RockerAvailableDirection getRockerAvailableDirection() {
        return rockerHelper.getAvailableDirection();
    }

    public void setOnMonitorClickListener(MonitorClickCallback monitorClickCallback) {
        this.onCameraGestureListener = monitorClickCallback;
    }
}
