/*
 * Recursively evaluates template values against an expression context. computeExpression and
 * computeExpressionObject call each other to walk nested lists and maps, building new containers
 * with every ExpressionNode replaced by its computed value.
 */
package com.tuya.android.mist.util;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemplateExpressionUtil {
    /**
     * ExpressionNodes are computed and unwrapped, with a null result giving null. Lists and maps
     * are rebuilt only if they are TemplateElements that report containing expressions. Any other
     * value, including such elements that are neither lists nor maps, is returned as is.
     */
    public static Object computeExpression(Object value, ExpressionContext expressionContext) {
        if (value instanceof ExpressionNode) {
            Value valueObject = ((ExpressionNode) value).compute(expressionContext);
            return valueObject != null ? valueObject.value : null;
        } else if (value instanceof TemplateElement && ((TemplateElement) value).containsExpressions()) {
            if (value instanceof List) {
                TemplateObjectArray array = new TemplateObjectArray();
                for (Object item : (List) value) {
                    array.add(computeExpression(item, expressionContext));
                }
                return array;
            } else if (value instanceof Map) {
                value = computeExpressionObject((Map) value, expressionContext);
            }
        }
        return value;
    }

    public static Object computeExpressionObject(Map value, ExpressionContext expressionContext) {
        // A null map becomes a new empty TemplateObject. An empty map is returned itself, not
        // copied. A non-empty map gets a new TemplateObject whose values are computed and whose
        // keys are kept unchanged.
        Map originValue = value != null ? value : new TemplateObject();
        if (originValue.isEmpty()) {
            return originValue;
        }
        TemplateObject computed = new TemplateObject();
        for (Map.Entry<String, Object> entry : (Set<Map.Entry>) originValue.entrySet()) {
            computed.put(entry.getKey(), computeExpression(entry.getValue(), expressionContext));
        }
        return computed;
    }
}
