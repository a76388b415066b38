/*
 * Turns a press-and-hold followed by a drag into one held direction for a rendered view. A
 * touch-down schedules a delayed message on the instance's Handler. If the finger is still down
 * when that message arrives, handleMessage switches mode to ROCK and vibrates. In ROCK mode each
 * move measures the offset from the down point, resolves it to one direction flag, and reports
 * only changes to the OnRenderDirectionCallback. Lifting or cancelling the touch resets mode,
 * clears the pending message and cancels any held direction. A press can start rocking only after
 * setEnabled(true) and a non-NONE available direction.
 */
package com.tuya.smart.camera.ipccamerasdk.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

public class RockerHelper implements Handler.Callback {
    public static final int ACTION_DOWN = 1;

    /**
     * Read on each touch-down, so changing this static affects the next press of every instance.
     */
    public static long LONG_PRESS_TIME = 500L;
    public static final String TAG = "RockerHelper";
    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 4;
    public static final int TOP = 8;
    public static final int CANCEL = -1;
    /**
     * Minimum drag distance from the down point, converted from 50 dp to pixels once when the
     * class loads; shorter drags resolve to CANCEL.
     */
    public static final int OPERATION_RADIUS = DensityUtil.dip2px(50f);
    public static int ROCK = 1;
    public static int DEFAULT = 0;

    /**
     * Either DEFAULT or ROCK; only the delayed message sets ROCK and only reset sets DEFAULT.
     */
    public int mode;

    public float lastDownX;
    public float lastDownY;

    /**
     * Holds one of the direction flags or CANCEL (-1), the value last reported, so repeated moves
     * in the same direction send nothing.
     */
    public int nowDirection = -1;

    public Callback callback;
    public OnRenderDirectionCallback onRenderDirectionCallback;
    public Handler handler;
    public boolean enabled;
    public Context context;
    public RockerAvailableDirection availableDirection;

    public RockerHelper(Context context) {
        // A Handler built without a Looper argument binds to the constructing thread's Looper, so
        // the helper must be created on a thread that has one; its messages come back to
        // handleMessage.
        this.handler = new Handler(this);
        this.enabled = false;
        this.availableDirection = RockerAvailableDirection.NONE;
        this.context = context;
    }

    private void cancelBeforeChangeDirection(int newDirection) {
        // Sends onCancel only when switching from one real direction straight to another; changes
        // to or from CANCEL are handled by the caller's switch, so no cancel is sent twice.
        if(nowDirection != -1 && newDirection != -1) {
            if(onRenderDirectionCallback != null) {
                onRenderDirectionCallback.onCancel();
            }
            L.i("RockerHelper", "rocker cancel");
        }

    }

    public void destroy() {
        // A null token removes every pending message, including a scheduled long press, so no
        // vibration or mode change fires afterwards.
        this.handler.removeCallbacksAndMessages((Object)null);
    }

    public RockerAvailableDirection getAvailableDirection() {
        return this.availableDirection;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ignores the message if already rocking, so one long press vibrates once.
        if(msg.what == 1 && this.mode != ROCK) {
            this.mode = ROCK;
            this.shake();
        }

        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing here.
        return false;
    }

    public void handleTouchEvent(MotionEvent event) {
        if(this.enabled) {
            int tmpDirection;
            // Pointer actions from multi-touch carry other values and are ignored.
            switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.reset();
                    break;
                case MotionEvent.ACTION_DOWN:
                    if(this.availableDirection != RockerAvailableDirection.NONE) {
                        // Without an available direction no press timer starts, so the helper
                        // never enters ROCK mode and moves are ignored.
                        this.handler.sendEmptyMessageDelayed(1, LONG_PRESS_TIME);
                    }

                    // These raw screen coordinates stay the fixed origin for every later move of
                    // this press; moves never update them.
                    this.lastDownX = event.getRawX();
                    this.lastDownY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(this.mode == ROCK) {
                        float nowX = event.getRawX();
                        float nowY = event.getRawY();
                        float diffX = nowX - this.lastDownX;
                        float diffY = nowY - this.lastDownY;
                        tmpDirection = -1;
                        // Worked example for ALL with a 50 px radius: diffX 30 and diffY -80 give
                        // a distance near 85.4, past the radius. The three masks are 13, 11 and
                        // 12, and 13 & 11 & 12 is 8, which is TOP. A diffX of exactly 0 counts as
                        // left, and equal axes count as vertical.
                        if(Math.sqrt((double)(diffX * diffX + diffY * diffY)) >= (double)OPERATION_RADIUS) {
                            if(this.availableDirection == RockerAvailableDirection.ALL) {
                                // each mask drops the opposite direction; the last one keeps only the dominant axis
                                tmpDirection = (diffX > 0.0F?(RIGHT | BOTTOM | TOP):(LEFT | BOTTOM | TOP)) & (diffY > 0.0F?(RIGHT | LEFT | BOTTOM):(RIGHT | LEFT | TOP)) & (Math.abs(diffX) > Math.abs(diffY)?(RIGHT | LEFT):(BOTTOM | TOP));
                            } else if(this.availableDirection == RockerAvailableDirection.LR) {
                                tmpDirection = diffX > 0.0F?RIGHT:LEFT;
                            } else if(this.availableDirection == RockerAvailableDirection.TB) {
                                tmpDirection = diffY > 0.0F?BOTTOM:TOP;
                            }
                        }

                        // Reports transitions only, including the change back to CANCEL when the
                        // finger returns inside the radius.
                        if(this.nowDirection != tmpDirection) {
                            this.cancelBeforeChangeDirection(tmpDirection);
                            this.nowDirection = tmpDirection;
                            // Each flag is dispatched to the opposite callback: BOTTOM calls onUp,
                            // RIGHT calls onLeft, LEFT calls onRight, and TOP calls onDown.
                            switch(tmpDirection) {
                                case BOTTOM:
                                    if(this.onRenderDirectionCallback != null) {
                                        this.onRenderDirectionCallback.onUp();
                                    }

                                    L.i("RockerHelper", "rocker bottom");
                                    break;
                                case CANCEL:
                                    if(this.onRenderDirectionCallback != null) {
                                        this.onRenderDirectionCallback.onCancel();
                                    }

                                    L.i("RockerHelper", "rocker cancel");
                                    break;
                                case RIGHT:
                                    if(this.onRenderDirectionCallback != null) {
                                        this.onRenderDirectionCallback.onLeft();
                                    }

                                    L.i("RockerHelper", "rocker left");
                                    break;
                                case LEFT:
                                    if(this.onRenderDirectionCallback != null) {
                                        this.onRenderDirectionCallback.onRight();
                                    }

                                    L.i("RockerHelper", "rocker right");
                                    break;
                                case TOP:
                                    if(this.onRenderDirectionCallback != null) {
                                        this.onRenderDirectionCallback.onDown();
                                    }

                                    L.i("RockerHelper", "rocker down");
                            }
                        }

                        // Called on every move while rocking, whether or not the direction
                        // changed.
                        if(this.callback != null) {
                            this.callback.onMove();
                        }
                    }
            }

        }
    }

    public boolean isRockMode() {
        // Unlike isRocking, this also requires the helper to be enabled and a direction to be
        // available.
        return this.availableDirection != RockerAvailableDirection.NONE && this.enabled && this.mode == ROCK;
    }

    public boolean isRocking() {
        return this.mode == ROCK;
    }

    private void reset() {
        // Cancel is sent only if a direction was being held, so lifting inside the radius reports
        // nothing to the render callback.
        if(this.isRocking()) {
            this.mode = DEFAULT;
            if(this.nowDirection != -1) {
                this.nowDirection = -1;
                if(this.onRenderDirectionCallback != null) {
                    this.onRenderDirectionCallback.onCancel();
                }

                L.i("RockerHelper", "rocker cancel");
            }
        }

        // Removing the pending long-press message means a tap shorter than LONG_PRESS_TIME never
        // enters ROCK mode. The onMove below runs on every up or cancel, even when rocking never
        // began.
        this.handler.removeMessages(1);
        if(this.callback != null) {
            this.callback.onMove();
        }

    }

    public void setAvailableDirection(boolean canLeft, boolean canRight, boolean canUp, boolean canDown) {
        // Only canLeft and canUp are read, and canRight and canDown do not change the result. Both
        // true gives ALL, only canLeft gives LR, only canUp gives TB, and neither gives NONE.
        this.availableDirection = canLeft && canUp?RockerAvailableDirection.ALL:(canLeft?RockerAvailableDirection.LR:(canUp?RockerAvailableDirection.TB:RockerAvailableDirection.NONE));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnRenderDirectionCallback(Object onRenderDirectionCallback) {
        // The argument must be an OnRenderDirectionCallback or null; any other object fails the
        // cast with ClassCastException.
        this.onRenderDirectionCallback = (OnRenderDirectionCallback)onRenderDirectionCallback;
    }

    /**
     * Vibrates for 100 ms through the system vibrator service to signal that rock mode has begun.
     */
    private void shake() {
        ((Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
    }

    public interface Callback {
        void onMove();
    }

}
