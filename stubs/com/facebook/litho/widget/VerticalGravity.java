// Stand-in for Litho's VerticalGravity (see com.facebook.litho.Component): where text sits in its box.
package com.facebook.litho.widget;

public enum VerticalGravity {
    TOP, CENTER, BOTTOM
}
