/*
 * Turns a template animation description into a Litho Transition. parse reads the "animations"
 * entry (one object or an array) and applies each animation object to a single
 * TransitionUnitsBuilder created for the given key, then optionally wraps the result in a delay.
 * Each attribute inside an animation object is handled by a parser looked up in the static
 * sAttributeParserMap, which maps attribute names to parser instances. An animation counts only
 * when its "animate" attribute yields at least one known property. A transition with no counting
 * animation comes back as null.
 */
package com.tuya.smart.litho.mist.component.parser;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.alibaba.fastjson.JSONArray;
import com.facebook.litho.Transition;
import com.facebook.litho.animation.AnimatedProperties;
import com.facebook.litho.animation.AnimatedProperty;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析动画
 *
 */

public class ComponentAnimationParser {

    /**
     * Key whose value holds either one animation object or an array of them.
     */
    private static final String ANIMATIONS = "animations";

    public Transition parse(TemplateObject animationObj, String key) {
        return parseSingleTransition(animationObj, key);
    }

    /**
     * Builds a grouped transition from a "set" JSONArray whose TemplateObject entries are each
     * parsed as a single transition with an empty key. "group" picks parallel, sequence or
     * stagger, and stagger also needs an Integer "staggerMs"; for example, group "stagger" with
     * staggerMs 50 passes 50 as the stagger interval to Transition.stagger. A missing or unknown
     * group, a stagger without staggerMs, or no parsable child gives null.
     */
    private Transition parseSetTransition(TemplateObject templateObject) {
        if (templateObject.containsKey(SET)) {
            Object setValue = templateObject.getValueAt(SET);
            if (setValue instanceof JSONArray) {
                JSONArray setJSONArray = (JSONArray) setValue;
                List<Transition> transitions = new ArrayList<Transition>();
                for (Object singleTransitionValue : setJSONArray) {
                    if (singleTransitionValue instanceof TemplateObject) {
                        Transition transition = parseSingleTransition((TemplateObject) singleTransitionValue, "");
                        if (transition != null) {
                            transitions.add(transition);
                        }
                    }
                }
                // Children that parse to null are dropped; if none remain, null is returned.
                if (!transitions.isEmpty()) {
                    Transition[] transitionsArr = new Transition[transitions.size()];
                    if (templateObject.containsKey(GROUP) && templateObject.getValueAt(GROUP) instanceof String) {
                        String groupName = (String) templateObject.getValueAt(GROUP);
                        if ("parallel".equals(groupName)) {
                            return Transition.parallel(transitions.toArray(transitionsArr));
                        } else if ("stagger".equals(groupName)) {
                            if (templateObject.containsKey(STAGGER) && templateObject.getValueAt(STAGGER) instanceof Integer) {
                                return Transition.stagger((Integer) templateObject.getValueAt(STAGGER), transitions.toArray(transitionsArr));
                            }
                        } else if ("sequence".equals(groupName)) {
                            return Transition.sequence(transitions.toArray(transitionsArr));
                        }
                    }
                }
            }
        }
        return null;
    }

    private Transition parseSingleTransition(TemplateObject templateObject, String key) {
        // Without an "animations" key there is nothing to animate, so no transition is built.
        if (!templateObject.containsKey(ANIMATIONS)) {
            return null;
        }
        // One builder collects every animation in the list, so all of them apply to the
        // transitions for this key.
        Transition.TransitionUnitsBuilder unitsBuilder = Transition.create(key);
        boolean flag = false;
        Object animationsValue = templateObject.getValueAt(ANIMATIONS);

        if (animationsValue instanceof TemplateObject) {
            flag = parseSingleAnimation((TemplateObject) animationsValue, unitsBuilder);
        } else if (animationsValue instanceof TemplateObjectArray) {
            TemplateObjectArray animationsObjectArray = (TemplateObjectArray) animationsValue;
            // An empty array returns null straight away; non-object entries are skipped below.
            if (animationsObjectArray.isEmpty()) {
                return null;
            }
            for (Object animationValue : ((TemplateObjectArray) animationsValue)) {
                if (animationValue instanceof TemplateObject) {
                    boolean pf = parseSingleAnimation((TemplateObject) animationValue, unitsBuilder);
                    // flag becomes true once any entry succeeds and then stays true, so later
                    // failures do not undo it; [{animate:"x"}, {animate:"bogus"}] still yields a
                    // transition.
                    if (!flag) {
                        flag = pf;
                    }
                }
            }
        }
        if (!flag) {
            return null;
        }
        // Only an Integer delay is applied: delay 200 returns Transition.delay(200, builder),
        // while a missing or non-Integer delay returns the builder unchanged.
        if (templateObject.containsKey(DELAY) && templateObject.getValueAt(DELAY) instanceof Integer) {
            return Transition.delay((Integer) templateObject.getValueAt(DELAY), unitsBuilder);
        } else {
            return unitsBuilder;
        }
    }

    private boolean parseSingleAnimation(TemplateObject animationObject, Transition.TransitionUnitsBuilder unitsBuilder) {
        boolean animateSuccess = false;
        // "animate" decides whether this object counts. The other attributes are applied only
        // after it succeeds, and their own results are ignored.
        if (animationObject.containsKey(ANIMATE)) {
            // The lookups here never return null, because ANIMATE, APPEAR, DISAPPEAR and ANIMATOR
            // are all put in sAttributeParserMap.
            animateSuccess = sAttributeParserMap.get(ANIMATE).parse(ANIMATE, animationObject.getValueAt(ANIMATE), unitsBuilder);
        }
        if (animateSuccess) {
            if (animationObject.containsKey(APPEAR)) {
                sAttributeParserMap.get(APPEAR).parse(APPEAR, animationObject.getValueAt(APPEAR), unitsBuilder);
            }
            if (animationObject.containsKey(DISAPPEAR)) {
                sAttributeParserMap.get(DISAPPEAR).parse(DISAPPEAR, animationObject.getValueAt(DISAPPEAR), unitsBuilder);
            }
            if (animationObject.containsKey(DURATION)) {
                Object interpolatorValue = animationObject.getValueAt(INTERPOLATOR);
                // The duration goes to the ANIMATOR parser with the interpolator name in the
                // attribute slot, and that parser passes the name to getInterpolator. For
                // {animate:"alpha", duration:300, interpolator:"Bounce"} this sets timing(300, a
                // BounceInterpolator). With no string interpolator it sets plain timing(300), and
                // without a duration the interpolator is never read.
                sAttributeParserMap.get(ANIMATOR).parse(interpolatorValue instanceof String ? (String) interpolatorValue : null, animationObject.getValueAt(DURATION), unitsBuilder);
            }
        }
        return animateSuccess;
    }

    /**
     * A String gives a builder for that one key. A JSONArray gives one for its distinct String
     * entries in first-seen order, so ["a","b","a",1] creates keys a and b. Anything else, or an
     * array without strings, gives null.
     */
    private Transition.TransitionUnitsBuilder getTransitionUnitsBuilder(Object value) {
        Transition.TransitionUnitsBuilder transitionUnitsBuilder = null;
        if (value instanceof String) {
            transitionUnitsBuilder = Transition.create((String) value);
        } else if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            List<String> keyList = new ArrayList<String>();
            for (Object key : jsonArray) {
                if (key instanceof String && !keyList.contains(key)) {
                    keyList.add((String) key);
                }
            }
            if (!keyList.isEmpty()) {
                transitionUnitsBuilder = Transition.create(keyList.toArray(new String[keyList.size()]));
            }
        }
        return transitionUnitsBuilder;
    }

    /**
     * Uses the same duration and interpolator handling as AnimatorParser, but applies it to an
     * AutoBoundsTransitionBuilder; registered under "all_layout_animator".
     */
    static class AllLayoutAnimatorParser implements ComponentAbsAnimationParser<Transition.AutoBoundsTransitionBuilder> {

        @Override
        public boolean parse(String attribute, Object value, Transition.AutoBoundsTransitionBuilder target) {
            boolean parseSuccess = true;
            if (value instanceof Integer) {
                int duration = (Integer) value;
                if (duration < 0) {
                    return false;
                }
                Interpolator interpolator = getInterpolator(attribute);
                if (interpolator == null) {
                    target.animator(Transition.timing(duration));
                } else {
                    target.animator(Transition.timing(duration, interpolator));
                }
            } else {
                parseSuccess = false;
            }
            return parseSuccess;
        }
    }

    /**
     * Applies an Integer duration as timing. The attribute argument is read as an interpolator
     * name, not as an attribute key.
     */
    static class AnimatorParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {

        @Override
        public boolean parse(String attribute, Object value, Transition.TransitionUnitsBuilder target) {
            boolean parseSuccess = true;
            if (value instanceof Integer) {
                int duration = (Integer) value;
                // A negative duration is rejected without touching the builder; zero is accepted.
                if (duration < 0) {
                    return false;
                }
                // A null or unrecognized name leaves the interpolator out and uses the
                // single-argument timing call.
                Interpolator interpolator = getInterpolator(attribute);
                if (interpolator == null) {
                    target.animator(Transition.timing(duration));
                } else {
                    target.animator(Transition.timing(duration, interpolator));
                }
            } else {
                // Non-Integer durations, such as 300.5 or "300", fail.
                parseSuccess = false;
            }
            return parseSuccess;
        }
    }

    /**
     * Names match exactly and case-sensitively. Each call returns a new interpolator, and any
     * other name, null included, returns null.
     */
    private static Interpolator getInterpolator(String value) {
        if ("AccelerateDecelerate".equals(value)) {
            return new AccelerateDecelerateInterpolator();
        } else if ("Accelerate".equals(value)) {
            return new AccelerateInterpolator();
        } else if ("Anticipate".equals(value)) {
            return new AnticipateInterpolator();
        } else if ("AnticipateOvershoot".equals(value)) {
            return new AnticipateOvershootInterpolator();
        } else if ("Bounce".equals(value)) {
            return new BounceInterpolator();
        } else if ("Decelerate".equals(value)) {
            return new DecelerateInterpolator();
        } else if ("Linear".equals(value)) {
            return new LinearInterpolator();
        } else if ("Overshoot".equals(value)) {
            return new OvershootInterpolator();
        }
        return null;
    }

    static class DisappearParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {

        @Override
        public boolean parse(String attribute, Object value, Transition.TransitionUnitsBuilder target) {
            // Any Number is accepted as a float end value. Other types report failure, which
            // parseSingleAnimation ignores.
            if (value instanceof Number) {
                target.disappearTo(((Number) value).floatValue());
            } else {
                return false;
            }
            return true;
        }
    }

    static class AppearParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {

        @Override
        public boolean parse(String attribute, Object value, Transition.TransitionUnitsBuilder target) {
            // Any Number is narrowed to float, so 1 becomes appearFrom(1.0f).
            if (value instanceof Number) {
                target.appearFrom(((Number) value).floatValue());
            } else {
                return false;
            }
            return true;
        }
    }

    static class AnimateParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {
        private static final String ANIMATED_PROPERTY_AUTO_LAYOUT_PROPERTIES = "auto";
        /**
         * Template names for animatable properties. The lookup is exact, so "X" or "scaleX" find
         * nothing.
         */
        private static final Map<String, AnimatedProperty> sAnimatedPropertyMap = new HashMap<String, AnimatedProperty>() {
            {
                put("x", AnimatedProperties.X);
                put("y", AnimatedProperties.Y);
                put("width", AnimatedProperties.WIDTH);
                put("height", AnimatedProperties.HEIGHT);
                put("alpha", AnimatedProperties.ALPHA);
                put("scale", AnimatedProperties.SCALE);
                put("scale_x", AnimatedProperties.SCALE_X);
                put("scale_y", AnimatedProperties.SCALE_Y);
                put("rotation", AnimatedProperties.ROTATION);
            }
        };

        @Override
        public boolean parse(String attribute, Object value, Transition.TransitionUnitsBuilder target) {
            boolean parseSuccess = true;
            // A single String sets one property; an unknown name fails.
            if (value instanceof String) {
                AnimatedProperty animatedProperty = getAnimatedPropertyFromString((String) value);
                if (animatedProperty != null) {
                    target.animate(animatedProperty);
                } else {
                    parseSuccess = false;
                }
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                List<AnimatedProperty> animatedPropertyList = new ArrayList<AnimatedProperty>();
                // Non-string and unknown entries are skipped and duplicates dropped, so
                // ["x","x","foo","alpha"] animates X and ALPHA. An array with no known names
                // fails.
                for (Object item : jsonArray) {
                    if (item instanceof String) {
                        AnimatedProperty animatedProperty = getAnimatedPropertyFromString((String) item);
                        if (animatedProperty != null && !animatedPropertyList.contains(animatedProperty)) {
                            animatedPropertyList.add(animatedProperty);
                        }
                    }
                }
                if (!animatedPropertyList.isEmpty()) {
                    target.animate(animatedPropertyList.toArray(new AnimatedProperty[animatedPropertyList.size()]));
                } else {
                    parseSuccess = false;
                }
            } else {
                parseSuccess = false;
            }
            return parseSuccess;
        }

        private AnimatedProperty getAnimatedPropertyFromString(String propertyValue) {
            // Returns null for a name not in the map rather than throwing.
            return sAnimatedPropertyMap.containsKey(propertyValue) ? sAnimatedPropertyMap.get(propertyValue) : null;
        }
    }

    private static final String APPEAR = "appear";
    private static final String DISAPPEAR = "disappear";
    private static final String ANIMATE = "animate";
    private static final String ANIMATOR = "animator";
    private static final String ALL_LAYOUT_ANIMATOR = "all_layout_animator";
    private static final String DURATION = "duration";
    private static final String INTERPOLATOR = "interpolator";
    private static final String EXTRA = "extra";
    private static final String DELAY = "delay";
    private static final String GROUP = "group";
    private static final String SET = "set";
    private static final String STAGGER = "staggerMs";

    /**
     * Each key is one of the attribute constants above and maps to a parser. The raw type lets one
     * map hold parsers for different builder types, so the caller must pass the builder type that
     * parser expects.
     */
    private static final Map<String, ComponentAbsAnimationParser> sAttributeParserMap = new HashMap<String, ComponentAbsAnimationParser>() {
        {
            put(ANIMATE, new AnimateParser());
            put(APPEAR, new AppearParser());
            put(DISAPPEAR, new DisappearParser());
            put(ANIMATOR, new AnimatorParser());
            put(ALL_LAYOUT_ANIMATOR, new AllLayoutAnimatorParser());
        }
    };

}
