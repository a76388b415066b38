package com.tuya.android.mist.core.expression;

import com.alibaba.fastjson.JSON;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The variables an expression sees. Each name is a stack: a push hides the earlier value until the
 * matching pop (as _item_ and _index_ do inside a repeat).
 */
public class ExpressionContext implements Cloneable {
    private HashMap<String, Deque<Object>> variables = new HashMap<>();

    public void pushVariableWithKey(String key, Object value) {
        // ArrayDeque takes no null, so a null value is kept as a one-element array.
        variables.computeIfAbsent(key, k -> new ArrayDeque<>()).push(new Object[]{value});
    }

    public void popVariableWithKey(String key) {
        Deque<Object> stack = variables.get(key);
        if (stack != null) {
            stack.poll();
            if (stack.isEmpty()) {
                variables.remove(key);
            }
        }
    }

    public void pushVariables(Map<String, Object> values) {
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                pushVariableWithKey(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Pushes each entry of a map, or each property of a bean.
     */
    @SuppressWarnings("unchecked")
    public void pushVariablesObject(Object data) {
        if (data instanceof Map) {
            pushVariables((Map<String, Object>) data);
        } else if (data != null && JSON.toJSON(data) instanceof Map) {
            pushVariables((Map<String, Object>) JSON.toJSON(data));
        }
    }


    public Object valueOf(String key) {
        Deque<Object> stack = variables.get(key);
        return stack == null || stack.isEmpty() ? null : ((Object[]) stack.peek())[0];
    }

    /**
     * The value of a variable, or null when no variable has that name.
     */
    public Value valueForKey(String key) {
        return variables.containsKey(key) ? new Value(valueOf(key)) : null;
    }

    /**
     * Takes over the current "state" of another context, so that a context saved earlier sees the
     * latest state.
     */
    public void copyState(ExpressionContext other) {
        if (other != null && other.variables.containsKey("state")) {
            popVariableWithKey("state");
            pushVariableWithKey("state", other.valueOf("state"));
        }
    }

    @Override
    public ExpressionContext clone() {
        try {
            ExpressionContext copy = (ExpressionContext) super.clone();
            copy.variables = new HashMap<>();
            for (Map.Entry<String, Deque<Object>> entry : variables.entrySet()) {
                copy.variables.put(entry.getKey(), new ArrayDeque<>(entry.getValue()));
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (String key : variables.keySet()) {
            builder.append(builder.length() > 1 ? ", " : "").append(key).append('=').append(valueOf(key));
        }
        return builder.append('}').toString();
    }
}
