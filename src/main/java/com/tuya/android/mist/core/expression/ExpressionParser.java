package com.tuya.android.mist.core.expression;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the text inside ${...} into an expression tree. The language is a small part of
 * JavaScript: numbers, 'strings', true/false/null, variables, a.b, a[i], a.length, method calls
 * on the value (a.substring(1)), [lists], {maps}, ! - * / % + (joins text), comparisons, && ||
 * (give an operand, as in JavaScript) and ?:. A missing variable or property computes to null.
 */
public final class ExpressionParser {

    private final String text;
    private int pos;

    private ExpressionParser(String text) {
        this.text = text;
    }

    public static ExpressionNode parse(String expression) {
        ExpressionParser parser = new ExpressionParser(expression);
        ExpressionNode node = parser.ternary();
        parser.skipSpaces();
        if (parser.pos < expression.length()) {
            throw parser.error("unexpected '" + expression.charAt(parser.pos) + "'");
        }
        return node;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + pos + " in: " + text);
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean eat(String token) {
        skipSpaces();
        if (text.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void expect(String token) {
        if (!eat(token)) {
            throw error("'" + token + "' expected");
        }
    }

    private ExpressionNode ternary() {
        ExpressionNode condition = or();
        if (eat("?")) {
            ExpressionNode yes = ternary();
            expect(":");
            ExpressionNode no = ternary();
            return c -> truthy(value(condition, c)) ? yes.compute(c) : no.compute(c);
        }
        return condition;
    }

    private ExpressionNode or() {
        ExpressionNode left = and();
        while (eat("||")) {
            ExpressionNode l = left;
            ExpressionNode r = and();
            left = c -> {
                Value v = l.compute(c);
                return truthy(v == null ? null : v.value) ? v : r.compute(c);
            };
        }
        return left;
    }

    private ExpressionNode and() {
        ExpressionNode left = equality();
        while (eat("&&")) {
            ExpressionNode l = left;
            ExpressionNode r = equality();
            left = c -> {
                Value v = l.compute(c);
                return truthy(v == null ? null : v.value) ? r.compute(c) : v;
            };
        }
        return left;
    }

    private ExpressionNode equality() {
        ExpressionNode left = relational();
        while (true) {
            boolean equal;
            if (eat("===") || eat("==")) {
                equal = true;
            } else if (eat("!==") || eat("!=")) {
                equal = false;
            } else {
                return left;
            }
            ExpressionNode l = left;
            ExpressionNode r = relational();
            left = c -> of(same(value(l, c), value(r, c)) == equal);
        }
    }

    private ExpressionNode relational() {
        ExpressionNode left = additive();
        while (true) {
            String op = eat("<=") ? "<=" : eat(">=") ? ">=" : eat("<") ? "<" : eat(">") ? ">" : null;
            if (op == null) {
                return left;
            }
            ExpressionNode l = left;
            ExpressionNode r = additive();
            left = c -> {
                Object a = value(l, c);
                Object b = value(r, c);
                if (!(a instanceof String && b instanceof String)
                        && (Double.isNaN(number(a)) || Double.isNaN(number(b)))) {
                    return of(false);
                }
                int order = a instanceof String && b instanceof String
                        ? ((String) a).compareTo((String) b) : Double.compare(number(a), number(b));
                switch (op) {
                    case "<=":
                        return of(order <= 0);
                    case ">=":
                        return of(order >= 0);
                    case "<":
                        return of(order < 0);
                    default:
                        return of(order > 0);
                }
            };
        }
    }

    private ExpressionNode additive() {
        ExpressionNode left = multiplicative();
        while (true) {
            boolean plus;
            if (eat("+")) {
                plus = true;
            } else if (eat("-")) {
                plus = false;
            } else {
                return left;
            }
            ExpressionNode l = left;
            ExpressionNode r = multiplicative();
            left = c -> {
                Object a = value(l, c);
                Object b = value(r, c);
                if (plus && (a instanceof String || b instanceof String)) {
                    return of(toText(a) + toText(b));
                }
                return of(numeric(plus ? number(a) + number(b) : number(a) - number(b)));
            };
        }
    }

    private ExpressionNode multiplicative() {
        ExpressionNode left = unary();
        while (true) {
            char op = eat("*") ? '*' : eat("/") ? '/' : eat("%") ? '%' : 0;
            if (op == 0) {
                return left;
            }
            ExpressionNode l = left;
            ExpressionNode r = unary();
            left = c -> {
                double a = number(value(l, c));
                double b = number(value(r, c));
                return of(numeric(op == '*' ? a * b : op == '/' ? a / b : a % b));
            };
        }
    }

    private ExpressionNode unary() {
        if (eat("!")) {
            ExpressionNode operand = unary();
            return c -> of(!truthy(value(operand, c)));
        }
        if (eat("-")) {
            ExpressionNode operand = unary();
            return c -> of(numeric(-number(value(operand, c))));
        }
        return postfix(primary());
    }

    private ExpressionNode postfix(ExpressionNode target) {
        while (true) {
            if (eat(".")) {
                String name = identifier();
                ExpressionNode owner = target;
                if (eat("(")) {
                    List<ExpressionNode> args = arguments(")");
                    target = c -> of(call(value(owner, c), name, values(args, c)));
                } else {
                    target = c -> of(property(value(owner, c), name));
                }
            } else if (eat("[")) {
                ExpressionNode owner = target;
                ExpressionNode key = ternary();
                expect("]");
                target = c -> of(property(value(owner, c), value(key, c)));
            } else {
                return target;
            }
        }
    }

    private ExpressionNode primary() {
        skipSpaces();
        if (pos >= text.length()) {
            throw error("value expected");
        }
        char ch = text.charAt(pos);
        if (eat("(")) {
            ExpressionNode inner = ternary();
            expect(")");
            return inner;
        }
        if (eat("[")) {
            List<ExpressionNode> items = arguments("]");
            return c -> of(values(items, c));
        }
        if (eat("{")) {
            Map<String, ExpressionNode> entries = new LinkedHashMap<>();
            if (!eat("}")) {
                do {
                    skipSpaces();
                    char quote = text.charAt(pos);
                    String key = quote == '\'' || quote == '"' ? string() : identifier();
                    expect(":");
                    entries.put(key, ternary());
                } while (eat(","));
                expect("}");
            }
            return c -> {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, ExpressionNode> entry : entries.entrySet()) {
                    map.put(entry.getKey(), value(entry.getValue(), c));
                }
                return of(map);
            };
        }
        if (ch == '\'' || ch == '"') {
            Value literal = of(string());
            return c -> literal;
        }
        if (Character.isDigit(ch) || ch == '.') {
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            Value literal = of(numeric(Double.parseDouble(text.substring(start, pos))));
            return c -> literal;
        }
        String name = identifier();
        switch (name) {
            case "true":
                return c -> of(true);
            case "false":
                return c -> of(false);
            case "null":
            case "undefined":
                return c -> of(null);
            default:
                return c -> of(c.valueOf(name));
        }
    }

    private List<ExpressionNode> arguments(String close) {
        List<ExpressionNode> args = new ArrayList<>();
        if (!eat(close)) {
            do {
                args.add(ternary());
            } while (eat(","));
            expect(close);
        }
        return args;
    }

    private String identifier() {
        skipSpaces();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'
                || text.charAt(pos) == '$')) {
            pos++;
        }
        if (start == pos) {
            throw error("name expected");
        }
        return text.substring(start, pos);
    }

    private String string() {
        char quote = text.charAt(pos++);
        StringBuilder builder = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != quote) {
            char ch = text.charAt(pos++);
            builder.append(ch == '\\' && pos < text.length() ? text.charAt(pos++) : ch);
        }
        if (pos >= text.length()) {
            throw error("unclosed string");
        }
        pos++;
        return builder.toString();
    }

    /**
     * A null result (a missing variable or property, null) is no Value at all.
     */
    private static Value of(Object value) {
        return value == null ? null : new Value(value);
    }

    private static Object value(ExpressionNode node, ExpressionContext context) {
        Value value = node.compute(context);
        return value == null ? null : value.value;
    }

    private static List<Object> values(List<ExpressionNode> nodes, ExpressionContext context) {
        List<Object> list = new ArrayList<>();
        for (ExpressionNode node : nodes) {
            list.add(value(node, context));
        }
        return list;
    }

    static boolean truthy(Object value) {
        if (value == null || Boolean.FALSE.equals(value) || "".equals(value)) {
            return false;
        }
        return !(value instanceof Number) || ((Number) value).doubleValue() != 0;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return value == null ? 0 : Double.NaN;
    }

    /**
     * Whole numbers come back as Integer (or Long), others as Double.
     */
    private static Object numeric(double number) {
        if (number == Math.rint(number) && !Double.isInfinite(number)) {
            return Math.abs(number) <= Integer.MAX_VALUE ? (Object) (int) number : (Object) (long) number;
        }
        return number;
    }

    static String toText(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static Object property(Object owner, Object key) {
        if (owner == null || key == null) {
            return null;
        }
        if (owner instanceof Map) {
            return ((Map<?, ?>) owner).get(key instanceof String ? key : toText(key));
        }
        if (owner instanceof List) {
            if ("length".equals(key)) {
                return ((List<?>) owner).size();
            }
            int index = (int) number(key);
            List<?> list = (List<?>) owner;
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        if (owner.getClass().isArray()) {
            if ("length".equals(key)) {
                return Array.getLength(owner);
            }
            int index = (int) number(key);
            return index >= 0 && index < Array.getLength(owner) ? Array.get(owner, index) : null;
        }
        if (owner instanceof CharSequence && "length".equals(key)) {
            return ((CharSequence) owner).length();
        }
        try {
            return owner.getClass().getField(toText(key)).get(owner);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Calls the value's public method of that name taking as many arguments; numbers are passed as
     * the int, long, float or double the method takes.
     */
    private static Object call(Object owner, String name, List<Object> args) {
        if (owner == null) {
            return null;
        }
        for (Method method : owner.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] params = new Object[args.size()];
            boolean fits = true;
            for (int i = 0; i < params.length && fits; i++) {
                params[i] = convert(args.get(i), types[i]);
                fits = params[i] != null || args.get(i) == null && !types[i].isPrimitive();
            }
            if (fits) {
                try {
                    Method target = publicMethod(owner.getClass(), method);
                    return (target != null ? target : method).invoke(owner, params);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot call " + name, e);
                }
            }
        }
        return null;
    }

    private static Method publicMethod(Class<?> type, Method method) {
        if (type == null) {
            return null;
        }
        if (Modifier.isPublic(type.getModifiers())) {
            try {
                Method found = type.getMethod(method.getName(), method.getParameterTypes());
                if (Modifier.isPublic(found.getDeclaringClass().getModifiers())) {
                    return found;
                }
            } catch (NoSuchMethodException e) {
                // not declared on this type
            }
        }
        Method found = publicMethod(type.getSuperclass(), method);
        Class<?>[] interfaces = type.getInterfaces();
        for (int i = 0; found == null && i < interfaces.length; i++) {
            found = publicMethod(interfaces[i], method);
        }
        return found;
    }

    private static Object convert(Object arg, Class<?> type) {
        if (arg instanceof Number) {
            Number number = (Number) arg;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (arg != null && type == char.class && arg instanceof String && ((String) arg).length() == 1) {
            return ((String) arg).charAt(0);
        }
        return arg != null && (type.isInstance(arg) || type == boolean.class && arg instanceof Boolean) ? arg : null;
    }
}
