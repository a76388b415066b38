// Stand-in for Litho's Transition (see Component): it takes what a template asks to animate; the stand-in
// renderer mounts the end state at once and runs no animation, so nothing of it is kept.
package com.facebook.litho;

import android.animation.TimeInterpolator;

import com.facebook.litho.animation.AnimatedProperty;

public class Transition {

    public static TransitionUnitsBuilder create(String... keys) {
        return new TransitionUnitsBuilder();
    }

    public static Transition parallel(Transition... transitions) {
        return new Transition();
    }

    public static Transition sequence(Transition... transitions) {
        return new Transition();
    }

    public static Transition stagger(int staggerMs, Transition... transitions) {
        return new Transition();
    }

    public static Transition delay(int delayMs, Transition transition) {
        return transition;
    }

    public static Animator timing(int durationMs) {
        return new Animator();
    }

    public static Animator timing(int durationMs, TimeInterpolator interpolator) {
        return new Animator();
    }

    /** How long a transition runs, and how. */
    public static class Animator {
    }

    public static class BaseTransitionUnitsBuilder<T extends BaseTransitionUnitsBuilder<T>> extends Transition {

        @SuppressWarnings("unchecked")
        public T animator(Animator animator) {
            return (T) this;
        }
    }

    public static class TransitionUnitsBuilder extends BaseTransitionUnitsBuilder<TransitionUnitsBuilder> {

        public TransitionUnitsBuilder animate(AnimatedProperty... properties) {
            return this;
        }

        public TransitionUnitsBuilder appearFrom(float value) {
            return this;
        }

        public TransitionUnitsBuilder disappearTo(float value) {
            return this;
        }
    }

    public static class AutoBoundsTransitionBuilder extends BaseTransitionUnitsBuilder<AutoBoundsTransitionBuilder> {
    }
}
