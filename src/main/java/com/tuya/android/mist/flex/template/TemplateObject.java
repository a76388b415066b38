/*
 * A string-keyed map node of a parsed template that records, as entries are put, whether any value
 * is an ExpressionNode or a nested element already holding one.
 */
package com.tuya.android.mist.flex.template;

import com.tuya.android.mist.core.expression.ExpressionNode;

import java.util.HashMap;

public class TemplateObject extends HashMap<String, Object> implements TemplateElement<String> {
  // 用于在解析期间标识当前对象是否包含ExpressionNode
  boolean containsExpressions = false;

  @Override
  public Object getValue() {
    throw new RuntimeException("method getValue(void) not supported by " + getClass().getName());
  }

  @Override
  public Object getValueAt(String key) {
    return get(key);
  }

  @Override
  public Object put(String key, Object value) {
    // Once the flag is true it is never reset, so replacing an expression with a plain value still
    // reports expressions.
    if (!containsExpressions) {
      if (value instanceof ExpressionNode) {
        containsExpressions = true;
      } else if (value instanceof TemplateElement) {
        containsExpressions = ((TemplateElement) value).containsExpressions();
      }
    }
    return super.put(key, value);
  }

  @Override
  public boolean containsExpressions() {
    return containsExpressions;
  }
}
