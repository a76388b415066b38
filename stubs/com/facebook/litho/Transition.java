// Stand-in for Litho's Transition (see Component): what a template asks to animate is kept here; the stand-in
// renderer mounts the end state at once and runs no animation.
package com.facebook.litho;

import android.animation.TimeInterpolator;

import com.facebook.litho.animation.AnimatedProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Transition {

    public final List<Transition> children = new ArrayList<>();
    public int delayMs;

    public static TransitionUnitsBuilder create(String... keys) {
        return new TransitionUnitsBuilder(keys);
    }

    public static Transition parallel(Transition... transitions) {
        return group(0, transitions);
    }

    public static Transition sequence(Transition... transitions) {
        return group(0, transitions);
    }

    public static Transition stagger(int staggerMs, Transition... transitions) {
        return group(staggerMs, transitions);
    }

    public static Transition delay(int delayMs, Transition transition) {
        transition.delayMs = delayMs;
        return transition;
    }

    private static Transition group(int delayMs, Transition... transitions) {
        Transition group = new Transition();
        group.delayMs = delayMs;
        group.children.addAll(Arrays.asList(transitions));
        return group;
    }

    public static Animator timing(int durationMs) {
        return new Animator(durationMs, null);
    }

    public static Animator timing(int durationMs, TimeInterpolator interpolator) {
        return new Animator(durationMs, interpolator);
    }

    /** How long a transition runs, and how. */
    public static class Animator {
        public final int durationMs;
        public final TimeInterpolator interpolator;

        Animator(int durationMs, TimeInterpolator interpolator) {
            this.durationMs = durationMs;
            this.interpolator = interpolator;
        }
    }

    public static class BaseTransitionUnitsBuilder<T extends BaseTransitionUnitsBuilder<T>> extends Transition {
        public Animator animator;

        @SuppressWarnings("unchecked")
        public T animator(Animator animator) {
            this.animator = animator;
            return (T) this;
        }
    }

    public static class TransitionUnitsBuilder extends BaseTransitionUnitsBuilder<TransitionUnitsBuilder> {
        public final String[] keys;
        public final List<AnimatedProperty> properties = new ArrayList<>();
        public Float appearFrom;
        public Float disappearTo;

        TransitionUnitsBuilder(String[] keys) {
            this.keys = keys;
        }

        public TransitionUnitsBuilder animate(AnimatedProperty... properties) {
            this.properties.addAll(Arrays.asList(properties));
            return this;
        }

        public TransitionUnitsBuilder appearFrom(float value) {
            appearFrom = value;
            return this;
        }

        public TransitionUnitsBuilder disappearTo(float value) {
            disappearTo = value;
            return this;
        }
    }

    public static class AutoBoundsTransitionBuilder extends BaseTransitionUnitsBuilder<AutoBoundsTransitionBuilder> {
    }
}
