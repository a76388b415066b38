package com.facebook.yoga;

/** Stand-in for Yoga's YogaEdge (the flex layout engine is native code; the layout here is the template engine's flex layout). */
public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
