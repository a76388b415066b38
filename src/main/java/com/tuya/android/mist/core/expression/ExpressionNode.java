package com.tuya.android.mist.core.expression;

/**
 * A parsed expression of a template, computed against the variables of a context.
 */
public interface ExpressionNode {

    Value compute(ExpressionContext context);
}
