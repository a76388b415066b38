/*
 * Turns a raw attribute map into entries whose string values are parsed once into expression nodes
 * or text-and-node lists, then evaluates them against an ExpressionContext into a plain map.
 * compute can run many times over the same entries. While it runs, each result is pushed into the
 * context under its key, and every key of that level is popped at the end.
 */
package com.tuya.android.mist.core.bind.cfgattr;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.ExpressionParser;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.core.expression.regex.ExpressionRegex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * 属性集合，包装一个map进来，但是其中的属性值可以包含需要计算的表达式
 */
public class AttributeSet extends ArrayList<Map.Entry<String, Object>> {

    /**
     * Entries come from the HashMap built by parse, so their order follows that map's iteration
     * order, not the order of attrMap; an empty map gives an empty set.
     */
    public AttributeSet(Map attrMap) {
        super();
        Map<String, Object> parserMap = parse(attrMap, null);
        for (Map.Entry<String, Object> entry : parserMap.entrySet()) {
            add(entry);
        }
    }

    private void appendMap(Map attrMap) {
        Map<String, Object> parserMap = parse(attrMap, null);
        for (Map.Entry<String, Object> entry : parserMap.entrySet()) {
            add(entry);
        }
    }

    /**
     * Elements that are not Maps are skipped; each Map is parsed on its own and appended, so a key
     * found in two maps appears twice and is computed twice.
     */
    public AttributeSet(List attrList) {
        for (Object attrMap : attrList) {
            if (attrMap instanceof Map) {
                appendMap((Map) attrMap);
            }
        }
    }

    public AttributeSet() {
    }

    /**
     * 将attrMap中的数据进行解析，整合回一个新的map返回
     */
    private Map<String, Object> parse(Map attrMap, Map<String, Object> copyMap) {
        if (copyMap == null) {
            copyMap = new HashMap<>();
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) attrMap).entrySet()) {
            if (entry.getValue() instanceof Map) {
                Map<String, Object> nestedMap = parse((Map) entry.getValue(), null);
                copyMap.put(entry.getKey(), nestedMap);
            } else if (entry.getValue() instanceof String) {
                Object value = parseValue((String) entry.getValue());
                copyMap.put(entry.getKey(), value);

            } else {
                // Other values are kept as they are, including Lists from the source, which
                // compute then treats as text templates.
                copyMap.put(entry.getKey(), entry.getValue());
            }

        }
        return copyMap;
    }

    /**
     * 对于AttributeSet进行计算，返回一个Map
     */
    public Map<String, Object> compute(ExpressionContext context) {
        return compute(context, this);
    }

    /**
     * Nested maps recurse with the same context, so their own keys are pushed and popped before
     * the parent pushes the finished nested map under its key.
     */
    private Map<String, Object> compute(ExpressionContext context, List<Map.Entry<String, Object>> attrList) {
        Map<String, Object> dataMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : attrList) {
            if (entry.getValue() instanceof List) {
                StringBuilder builder = new StringBuilder();
                // Literal strings and nodes are joined in order; a null result adds nothing, and
                // elements of any other type are dropped.
                for (Object o : (List) entry.getValue()) {
                    if (o instanceof String) {
                        builder.append(o);
                    } else if (o instanceof ExpressionNode) {
                        Value value = ((ExpressionNode) o).compute(context);
                        Object computedValue = value != null && value.value != null ? value.value : "";
                        builder.append(computedValue);
                    }
                }
                dataMap.put(entry.getKey(), builder.toString());
                // Pushing right away lets a later entry's expression read this key, but only for
                // entries that come later in iteration order.
                context.pushVariableWithKey(entry.getKey(), builder.toString());
            } else if (entry.getValue() instanceof Map) {
                ArrayList<Map.Entry<String, Object>> mapNode = new ArrayList<>(((Map<String, Object>) entry.getValue()).entrySet());
                Map<String, Object> nestedMap = compute(context, mapNode);
                dataMap.put(entry.getKey(), nestedMap);
                context.pushVariableWithKey(entry.getKey(), nestedMap);
            } else if (entry.getValue() instanceof ExpressionNode) {
                Value value = ((ExpressionNode) entry.getValue()).compute(context);
                Object realValue = "";
                if (value != null && value.value != null) {
                    // Primitive and boxed results keep their type, so an expression giving the int
                    // 3 stays an Integer; anything else becomes its String form, and a null Value
                    // or null result becomes "".
                    if (value.type == int.class || value.type == long.class || value.type == short.class || value.type == byte.class || value.type == char.class || value.type == double.class || value.type == float.class || value.type == boolean.class
                        || value.type == Integer.class || value.type == Long.class || value.type == Short.class || value.type == Byte.class || value.type == Character.class || value.type == Double.class || value.type == Float.class || value.type == Boolean.class) {
                        realValue = value.value;
                    } else {
                        realValue = String.valueOf(value.value);
                    }
                }
                dataMap.put(entry.getKey(), realValue);
                context.pushVariableWithKey(entry.getKey(), realValue);
            } else {
                dataMap.put(entry.getKey(), entry.getValue());
                context.pushVariableWithKey(entry.getKey(), entry.getValue());
            }
        }

        // One pop per entry undoes the pushes above; a key present twice is pushed twice and
        // popped twice.
        for (Map.Entry<String, Object> entry : attrList) {
            context.popVariableWithKey(entry.getKey());
        }

        return dataMap;
    }

    /**
     * Returns the text unchanged when the pattern never matches, a single node when one match
     * covers the whole text, and otherwise a List of literal segments and nodes.
     */
    private Object parseValue(String text) {
        Object value = text;
        Matcher matcher = ExpressionRegex.getInstance().regex.matcher(text);
        if (matcher.find()) {
            if (matcher.start() == 0 && matcher.end() == text.length()) {
                // The first two and last one characters of the match are cut off before parsing.
                String expression = text.substring(2, text.length() - 1);
                ExpressionNode node = ExpressionParser.parse(expression);
                return node;
            } else {
                List<Object> valueList = new ArrayList<>();
                int startIndex = 0;
                while (true) {
                    // startIndex marks where the previous match ended; for text P, M1, Q, M2, S
                    // the list becomes P, node(M1), Q, node(M2), S, with empty gaps skipped.
                    MatchResult result = matcher.toMatchResult();
                    int start = result.start();
                    int end = result.end();
                    if (start > startIndex) {
                        valueList.add(text.substring(startIndex, start));
                    }
                    String expression = text.substring(start + 2, end - 1);
                    ExpressionNode node = ExpressionParser.parse(expression);
                    valueList.add(node);
                    if (!matcher.find()) {
                        if (end < text.length()) {
                            valueList.add(text.substring(end));
                        }
                        break;
                    } else {
                        startIndex = end;
                    }
                }
                return valueList;
            }
        }
        return value;
    }
}
