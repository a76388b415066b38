// Stand-in for Litho's AnimatedProperties (see com.facebook.litho.Component): the properties by name.
package com.facebook.litho.animation;

public final class AnimatedProperties {

    public static final AnimatedProperty X = () -> "x";
    public static final AnimatedProperty Y = () -> "y";
    public static final AnimatedProperty WIDTH = () -> "width";
    public static final AnimatedProperty HEIGHT = () -> "height";
    public static final AnimatedProperty ALPHA = () -> "alpha";
    public static final AnimatedProperty SCALE = () -> "scale";
    public static final AnimatedProperty SCALE_X = () -> "scale_x";
    public static final AnimatedProperty SCALE_Y = () -> "scale_y";
    public static final AnimatedProperty ROTATION = () -> "rotation";

    private AnimatedProperties() {
    }
}
