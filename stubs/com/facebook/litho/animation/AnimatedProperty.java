// Stand-in for Litho's AnimatedProperty (see com.facebook.litho.Component): a view property a transition can animate.
package com.facebook.litho.animation;

public interface AnimatedProperty {
    String getName();
}
