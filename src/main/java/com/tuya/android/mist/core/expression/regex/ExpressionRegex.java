package com.tuya.android.mist.core.expression.regex;

import java.util.regex.Pattern;

/**
 * Finds the ${...} expressions in a template string.
 */
public final class ExpressionRegex {
    private static final ExpressionRegex INSTANCE = new ExpressionRegex();

    public final Pattern regex = Pattern.compile("\\$\\{[^}]*\\}");

    private ExpressionRegex() {
    }

    public static ExpressionRegex getInstance() {
        return INSTANCE;
    }
}
