package com.facebook.yoga;

/** Stand-in for Yoga's YogaAlign (the flex layout engine is native code; the layout here is the template engine's flex layout). */
public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND
}
