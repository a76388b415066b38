// Stand-in for React Native's Dynamic: one bridge value of any type.
package com.facebook.react.bridge;

public interface Dynamic {
    boolean isNull();

    ReadableMap asMap();
}
