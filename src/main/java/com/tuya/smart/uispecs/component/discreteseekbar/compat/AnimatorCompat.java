/*
 * Creates a value animator behind a small start, cancel, duration and running contract that
 * reports each frame's value to a listener. On Honeycomb and later, create returns a
 * HoneycombAnimatorCompat; on older platforms it returns the nested fallback, which does not
 * animate.
 */
package com.tuya.smart.uispecs.component.discreteseekbar.compat;

import android.os.Build;

import unnamed.HoneycombAnimatorCompat;

public abstract class AnimatorCompat {
    protected AnimatorCompat() {
    }

    public static final AnimatorCompat create(float from, float to, AnimationFrameUpdateListener listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new HoneycombAnimatorCompat(from, to, listener);

        } else {
            return new DefaultAnimatorCompat(from, to, listener);
        }
    }

    // Fallback without animation: jumps straight to the end value.
    static class DefaultAnimatorCompat extends AnimatorCompat {

        private final AnimationFrameUpdateListener listener;
        private final float value;

        public DefaultAnimatorCompat(float from, float to, AnimationFrameUpdateListener listener) {
            this.listener = listener;
            this.value = to;
        }

        @Override
        public void start() {
            // Delivers only the end value, once and synchronously, so the listener jumps from
            // 'from' to 'to' in one frame; cancel and setDuration have nothing to act on and
            // isRunning is always false.
            listener.onAnimationFrame(this.value);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void setDuration(int duration) {

        }

        @Override
        public boolean isRunning() {
            return false;
        }
    }

    public abstract void start();

    public abstract void cancel();

    public abstract void setDuration(int duration);

    public abstract boolean isRunning();

    public interface AnimationFrameUpdateListener {
        void onAnimationFrame(float value);
    }
}
