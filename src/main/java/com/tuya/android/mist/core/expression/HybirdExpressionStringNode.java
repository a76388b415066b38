package com.tuya.android.mist.core.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * A string mixing literal text and ${} expressions: computes to the pieces joined in order, a null
 * result adding nothing.
 */
public class HybirdExpressionStringNode implements ExpressionNode {
    private final List<Object> sections = new ArrayList<>();

    public void appendStringSection(String text) {
        sections.add(text);
    }

    public void appendExpresionNode(ExpressionNode node) {
        sections.add(node);
    }

    @Override
    public Value compute(ExpressionContext context) {
        StringBuilder builder = new StringBuilder();
        for (Object section : sections) {
            if (section instanceof ExpressionNode) {
                Value value = ((ExpressionNode) section).compute(context);
                if (value != null && value.value != null) {
                    builder.append(ExpressionParser.toText(value.value));
                }
            } else {
                builder.append(section);
            }
        }
        return new Value(builder.toString());
    }
}
