package com.facebook.yoga;

/** Stand-in for Yoga's YogaJustify (the flex layout engine is native code; the layout here is the template engine's flex layout). */
public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND
}
