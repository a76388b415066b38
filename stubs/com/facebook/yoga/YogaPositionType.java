package com.facebook.yoga;

/** Stand-in for Yoga's YogaPositionType (the flex layout engine is native code; the layout here is the template engine's flex layout). */
public enum YogaPositionType {
    RELATIVE, ABSOLUTE
}
