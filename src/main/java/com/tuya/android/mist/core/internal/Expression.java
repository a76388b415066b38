package com.tuya.android.mist.core.internal;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

/**
 * The value language of legacy templates: "$a.b[0].c" reads a path of the data, and evaluate
 * computes an operator expression of numbers and strings (+ - * / %, comparisons, && || !,
 * parentheses) as a Number or Boolean.
 */
public class Expression {

    /**
     * The value at a path ("$", "$.a", "$a.b", "$list[1].name"); null when a step is missing.
     */
    public static Object getValue(Object data, String path) {
        if (path == null) {
            return null;
        }
        String p = path.trim();
        if (p.startsWith("$")) {
            p = p.substring(1);
        }
        Object current = data;
        for (String step : p.replace("[", ".[").split("\\.")) {
            if (step.isEmpty()) {
                continue;
            }
            if (current == null) {
                return null;
            }
            if (!(current instanceof Map) && !(current instanceof List)) {
                current = JSON.toJSON(current);
            }
            if (step.startsWith("[") && step.endsWith("]")) {
                int index;
                try {
                    index = Integer.parseInt(step.substring(1, step.length() - 1).trim());
                } catch (NumberFormatException e) {
                    return null;
                }
                current = current instanceof List && index >= 0 && index < ((List) current).size() ? ((List) current).get(index) : null;
            } else {
                current = current instanceof Map ? ((Map) current).get(step) : null;
            }
        }
        return current;
    }

    /**
     * Computes an operator expression, e.g. "1+3*2" gives 7 and "2>1&&0" gives false. Null when it
     * does not parse.
     */
    public static Object evaluate(String expression) {
        try {
            Parser parser = new Parser(expression);
            Object value = parser.or();
            return parser.pos < parser.text.length() ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean truth(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && !"".equals(value) && !"null".equals(value) && !"false".equals(value);
    }

    static Object number(double value) {
        return value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE ? (Object) (long) value : (Object) value;
    }

    static class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text.trim();
        }

        boolean eat(String op) {
            while (pos < text.length() && text.charAt(pos) == ' ') {
                pos++;
            }
            if (text.startsWith(op, pos)) {
                pos += op.length();
                return true;
            }
            return false;
        }

        Object or() {
            Object left = and();
            while (eat("||")) {
                Object right = and();
                left = truth(left) || truth(right);
            }
            return left;
        }

        Object and() {
            Object left = compare();
            while (eat("&&")) {
                Object right = compare();
                left = truth(left) && truth(right);
            }
            return left;
        }

        Object compare() {
            Object left = sum();
            for (String op : new String[]{"==", "!=", "<=", ">=", "<", ">"}) {
                if (eat(op)) {
                    Object right = sum();
                    if (op.equals("==") || op.equals("!=")) {
                        boolean equal = left instanceof Number && right instanceof Number
                                ? ((Number) left).doubleValue() == ((Number) right).doubleValue()
                                : String.valueOf(left).equals(String.valueOf(right));
                        return op.equals("==") == equal;
                    }
                    double a = toDouble(left);
                    double b = toDouble(right);
                    return op.equals("<=") ? a <= b : op.equals(">=") ? a >= b : op.equals("<") ? a < b : a > b;
                }
            }
            return left;
        }

        Object sum() {
            Object left = product();
            while (true) {
                if (eat("+")) {
                    Object right = product();
                    left = left instanceof Number && right instanceof Number ? number(toDouble(left) + toDouble(right))
                            : String.valueOf(left) + right;
                } else if (eat("-")) {
                    left = number(toDouble(left) - toDouble(product()));
                } else {
                    return left;
                }
            }
        }

        Object product() {
            Object left = unary();
            while (true) {
                if (eat("*")) {
                    left = number(toDouble(left) * toDouble(unary()));
                } else if (eat("/")) {
                    left = number(toDouble(left) / toDouble(unary()));
                } else if (eat("%")) {
                    left = number(toDouble(left) % toDouble(unary()));
                } else {
                    return left;
                }
            }
        }

        Object unary() {
            if (eat("!")) {
                return !truth(unary());
            }
            if (eat("-")) {
                return number(-toDouble(unary()));
            }
            if (eat("(")) {
                Object value = or();
                if (!eat(")")) {
                    throw new IllegalArgumentException("missing )");
                }
                return value;
            }
            eat("");
            int start = pos;
            while (pos < text.length() && "+-*/%<>=!&|() ".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            String token = text.substring(start, pos);
            if (token.isEmpty()) {
                throw new IllegalArgumentException("operand expected at " + start);
            }
            try {
                return number(Double.parseDouble(token));
            } catch (NumberFormatException e) {
                return token.equals("true") ? Boolean.TRUE : token.equals("false") ? Boolean.FALSE : token;
            }
        }

        static double toDouble(Object value) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof Boolean) {
                return (Boolean) value ? 1 : 0;
            }
            return Double.parseDouble(String.valueOf(value));
        }
    }
}
