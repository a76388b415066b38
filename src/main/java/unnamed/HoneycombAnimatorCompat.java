package unnamed;

import android.animation.ValueAnimator;

import com.tuya.smart.uispecs.component.discreteseekbar.compat.AnimatorCompat;

/**
 * Animates the value from one float to another with a ValueAnimator, giving each frame's value to
 * the listener.
 */
public class HoneycombAnimatorCompat extends AnimatorCompat {

    private final ValueAnimator animator;

    public HoneycombAnimatorCompat(float from, float to, final AnimationFrameUpdateListener listener) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationFrame((Float) animation.getAnimatedValue());
            }
        });
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
