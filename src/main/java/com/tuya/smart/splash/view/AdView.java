/*
 * Full-screen splash ad overlay. The constructor inflates the layout, loads the image through
 * Fresco with auto-played animation, picks a logo, shows the seconds left and starts a one-second
 * countdown. show() lays the view over the Activity's content and wires image taps. When the
 * countdown reaches zero or skip is tapped, close() notifies the listener and cancels pending
 * tasks. Animated images are started once loaded and stopped through stopAnimationTask when their
 * animation stops. release() cancels pending tasks and drops both handlers.
 */
package com.tuya.smart.splash.view;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;

import unnamed.AppContextHolder;
import unnamed.DensityUtils;
import unnamed.R;

public class AdView extends FrameLayout {
    private SimpleDraweeView adImageView;
    private TextView durationText;

    /**
     * Stays null until show() passes a non-null listener; until then close() skips the onSkip
     * callback.
     */
    private OnSplashViewActionListener actionListener = null;
    private Activity activity;
    private String imageUrl;
    private String clickUrl;
    /**
     * Seconds left on the countdown; countdownTask decrements it once per tick and mirrors it into
     * durationText.
     */
    private int duration;
    /**
     * onSkip(true) follows a skip tap and onSkip(false) follows the countdown ending; onImageClick
     * receives clickUrl.
     */
    public interface OnSplashViewActionListener {

        void onSkip(boolean isClick);

        void onImageClick(String clickUrl);
    }

    /**
     * Builds the whole view and starts counting at once, so the countdown runs even before show()
     * attaches the view.
     */
    public AdView(Activity activity, int duration, String imageUrl, String clickUrl) {
        super(activity);
        this.activity = activity;
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        initView();
    }

    private void initView() {
        // Inflated with no parent and added later through addView, so the layout becomes this
        // FrameLayout's child.
        View view = inflate(activity, R.layout.activity_splash, null);
        adImageView = view.findViewById(R.id.iv_ad_image);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        adImageView.setHierarchy(hierarchy);
        // imageListener is a field initializer declared further down, but field initializers run
        // before the constructor body, so it is already set when initView runs.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true)
                .setControllerListener(imageListener)
                .build();
        adImageView.setController(controller);


        durationText = view.findViewById(R.id.tv_duration_secends);
        LinearLayout skip = view.findViewById(R.id.ll_skip);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // true marks a user tap, so the listener can tell it apart from the timeout close.
                close(true);
            }
        });

        ImageView iconView = view.findViewById(R.id.iv_icon);
        String pkgName = AppContextHolder.getContext().getPackageName();
        // One hard-coded package uses the bundled family logo; any other package looks up an
        // optional splash_ad_login_logo drawable by name.
        if ("com.tuya.smart".equals(pkgName)) {
            iconView.setImageResource(R.drawable.login_family_logo);
        } else {
            int id = getResources().getIdentifier("splash_ad_login_logo", "drawable", pkgName);
            // getIdentifier returns 0 when no such drawable exists, which falls through to the
            // launcher icon.
            if (id > 0) {
                L.i("Splash-AdView", "use login_logo");
                iconView.setAdjustViewBounds(true);
                // Caps the custom logo at 90x70 dp, with adjustViewBounds keeping its aspect
                // ratio.
                iconView.setMaxWidth(DensityUtils.dip2px(activity, 90.0F));
                iconView.setMaxHeight(DensityUtils.dip2px(activity, 70.0F));
                iconView.setImageResource(id);
            } else {
                iconView.setImageResource(R.drawable.ic_launcher);
                // The launcher-icon fallback is forced into a fixed 60x60 dp box.
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                params.width = DensityUtils.dip2px(activity, 60.0F);
                params.height = DensityUtils.dip2px(activity, 60.0F);
                iconView.setLayoutParams(params);
                L.i("Splash-AdView", "use ic_launcher");
            }
        }
        addView(view);

        setDuration(this.duration);

        // With duration 3 the view shows 3, then 2, 1 and 0 on successive ticks, and the tick
        // after 0 calls close(false), about 4 seconds in all.
        countdownHandler.postDelayed(countdownTask, 1000);
    }


    /**
     * Only show() calls this. A null listener returns early, which leaves actionListener unset and
     * image taps unhandled.
     */
    private void setOnSplashImageClickListener(final OnSplashViewActionListener listener) {
        if (listener == null) {
            return;
        }
        this.actionListener = listener;
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                listener.onImageClick(clickUrl);
            }
        });
    }
    /**
     * Skip and timeout both end here. The listener is notified first, then the countdown and any
     * pending stop-animation post are cancelled so no further tick fires. The view is not removed
     * from its parent.
     */
    private void close(boolean isClick) {
        if (actionListener != null) {
            actionListener.onSkip(isClick);
        }
        countdownHandler.removeCallbacks(countdownTask);
        animHandler.removeCallbacks(stopAnimationTask);
    }
    /**
     * Package-visible and nulled by release(); the animation listener checks it before posting.
     */
    Handler animHandler = new Handler();
    /**
     * Stops an animation that is still running on the current controller; each null check covers a
     * missing view, controller or animatable.
     */
    Runnable stopAnimationTask = new Runnable() {
        @Override
        public void run() {
            if (adImageView != null) {
                DraweeController controller = adImageView.getController();
                if (controller != null) {
                    Animatable anim = controller.getAnimatable();
                    if (anim != null) {
                        if (anim.isRunning()) {
                            anim.stop();
                        }
                    }
                }
            }
        }
    };
    private ControllerListener imageListener = new BaseControllerListener() {

        // Static images arrive with anim null and are left alone; the listener is attached only
        // when this branch itself starts the animation.
        private void handleFinalImage(String id, ImageInfo info, Animatable anim) {
            super.onFinalImageSet(id, info, anim);
            if (anim != null) {
                if (!anim.isRunning()) {
                    anim.start();
                    AnimatedDrawable2 aniDrawable = (AnimatedDrawable2) anim;
                    aniDrawable.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            if (animHandler != null) {
                                animHandler.post(stopAnimationTask);
                            }
                        }

                        @Override
                        public void onAnimationReset(AnimatedDrawable2 drawable) {
                        }

                        @Override
                        public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                        }

                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        }
                    });
                }
            }
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            // Routes to handleFinalImage with imageInfo cast to ImageInfo.
            handleFinalImage(id, (ImageInfo) imageInfo, anim);
        }
    };

    private Handler countdownHandler = new Handler();
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Checked before decrementing, so 0 stays on screen for a full second before the
            // close.
            if (duration == 0) {
                close(false);
                return;
            }
            duration--;
            setDuration(duration);
            // Reschedules itself; the chain ends only at the zero check or when close() or
            // release() removes the task.
            countdownHandler.postDelayed(countdownTask, 1000);
        }
    };

    /**
     * Stores and displays the value; durationText must already be looked up, which initView does
     * before its first call.
     */
    private void setDuration(Integer time) {
        duration = time;
        durationText.setText(String.valueOf(time));
    }

    /**
     * Attaches over android.R.id.content at MATCH_PARENT size and throws IllegalStateException if
     * the content has no children yet. The listener is registered only when the attach goes ahead.
     */
    public void show(Activity activity, final OnSplashViewActionListener listener) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (decorViewGroup != null && decorViewGroup.getChildCount() > 0) {
            setOnSplashImageClickListener(listener);
            decorViewGroup.addView(this, layoutParams);
        } else {
            throw new IllegalStateException("You should call showSplashView() after setContentView() in Activity instance");
        }
    }

    /**
     * Cancels pending ticks and animation posts, then drops both handlers; the null checks make a
     * second call do nothing.
     */
    public void release() {
        if (animHandler != null) {
            animHandler.removeCallbacks(stopAnimationTask);
            animHandler = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
            countdownHandler = null;
        }
    }
}
