/*
 * A list node of a parsed template that, like TemplateObject, sets a flag in add when an element
 * is an ExpressionNode or a nested element reporting expressions.
 */
package com.tuya.android.mist.flex.template;

import com.tuya.android.mist.core.expression.ExpressionNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TemplateObjectArray extends ArrayList implements TemplateElement<Integer> {

  Set entrySet;
  // 用于在解析期间标识当前对象是否包含ExpressionNode
  boolean containsExpressions = false;

  /**
   * Each call adds the current elements to one lazily created HashSet that is kept between calls,
   * so it holds every element seen on any call, with duplicates collapsed.
   */
  public Set entrySet() {
    if (entrySet == null) {
      entrySet = new HashSet();
    }
    entrySet.addAll(this);
    return entrySet;
  }

  @Override
  public boolean add(Object object) {
    // Only add(Object) updates the flag, and once true it stays true.
    if (!containsExpressions) {
      if (object instanceof ExpressionNode) {
        containsExpressions = true;
      } else if (object instanceof TemplateElement) {
        containsExpressions = ((TemplateElement) object).containsExpressions();
      }
    }
    return super.add(object);
  }

  @Override
  public Object getValue() {
    throw new RuntimeException("method getValue(void) not supported by " + getClass().getName());
  }

  @Override
  public Object getValueAt(Integer index) {
    return get(index);
  }

  @Override
  public boolean containsExpressions() {
    return containsExpressions;
  }
}
