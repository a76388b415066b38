package com.tuya.android.mist.core.expression;

/**
 * The result of computing an expression.
 */
public class Value {
    public final Object value;
    /**
     * The class of the value, or null for null.
     */
    public final Class<?> type;

    public Value(Object value) {
        this.value = value;
        this.type = value == null ? null : value.getClass();
    }
}
