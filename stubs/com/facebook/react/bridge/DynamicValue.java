// Stand-in for React Native's DynamicFromMap/DynamicFromArray: wraps one bridge value.
package com.facebook.react.bridge;

class DynamicValue implements Dynamic {
    private final Object mValue;

    DynamicValue(Object value) {
        mValue = value;
    }

    @Override
    public boolean isNull() {
        return mValue == null;
    }

    @Override
    public ReadableMap asMap() {
        return (ReadableMap) mValue;
    }
}
