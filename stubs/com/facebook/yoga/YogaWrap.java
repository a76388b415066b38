package com.facebook.yoga;

/** Stand-in for Yoga's YogaWrap (the flex layout engine is native code; the layout here is the template engine's flex layout). */
public enum YogaWrap {
    NO_WRAP, WRAP, WRAP_REVERSE
}
