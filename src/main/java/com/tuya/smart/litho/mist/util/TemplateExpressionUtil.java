/*
 * Evaluates template values against an ExpressionContext, recursing through lists and maps:
 * computeExpression resolves expression nodes and dispatches template collections, while
 * computeExpressionObject rebuilds a map entry by entry through computeExpression. Values that are
 * neither expression nodes nor template elements flagged as containing expressions pass through
 * unchanged.
 */
package com.tuya.smart.litho.mist.util;

import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionNode;
import com.tuya.smart.litho.mist.core.expression.Value;
import com.tuya.smart.litho.mist.template.TemplateElement;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.template.TemplateObjectArray;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemplateExpressionUtil {

    public static Object computeExpression(Object object, ExpressionContext context) {
        if(object instanceof ExpressionNode){
            Value compute = ((ExpressionNode) object).compute(context);
            // A node whose computation yields no Value maps to null rather than failing.
            return compute != null ? compute.value : null;
        }
        // Only template elements that report expressions are rebuilt, so a list or map without
        // them is returned as the same instance.
        if(object instanceof TemplateElement && ((TemplateElement) object).containsExpressions()){
            if(object instanceof List){
                TemplateObjectArray templateObjectArray = new TemplateObjectArray();
                List list = (List) object;
                for (Object o : list) {
                    templateObjectArray.add(computeExpression(o, context));
                }
                return templateObjectArray;
            }else if(object instanceof Map){
                object = computeExpressionObject((Map) object, context);
            }
        }
        return object;
    }

    public static Object computeExpressionObject(Map object, ExpressionContext context) {
        if(object == null) {
            object = new TemplateObject();
        }
        // An empty map is returned as is, not copied, so a null input yields a fresh empty
        // TemplateObject.
        if(object.isEmpty()) return object;
        final TemplateObject templateObject = new TemplateObject();
        for (Map.Entry objectEntry : (Set<Map.Entry>) object.entrySet()) {
            // Keys are cast to String, so a map with a non-string key throws ClassCastException
            // here.
            templateObject.put((String) objectEntry.getKey(), computeExpression(objectEntry.getValue(), context));
        }
        return templateObject;
    }
}
