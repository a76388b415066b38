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
    public double asDouble() {
        return ((Number) mValue).doubleValue();
    }

    @Override
    public int asInt() {
        return ((Number) mValue).intValue();
    }

    @Override
    public String asString() {
        return (String) mValue;
    }

    @Override
    public ReadableMap asMap() {
        return (ReadableMap) mValue;
    }

    @Override
    public ReadableType getType() {
        return ReadableType.of(mValue);
    }
}
