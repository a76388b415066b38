package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out over a duration (ms), leaving it shown or gone.
 */
public final class ViewVisibilityAnimator {

    public enum State {
        STATE_SHOW, STATE_HIDDEN
    }

    private ViewVisibilityAnimator() {
    }

    public static void animate(View view, State state, long duration) {
        boolean show = state == State.STATE_SHOW;
        AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(fade);
    }
}
