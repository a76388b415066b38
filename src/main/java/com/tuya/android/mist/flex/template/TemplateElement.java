package com.tuya.android.mist.flex.template;

/**
 * A container in a parsed template (object or array) whose entries may be expressions.
 *
 * @param <K> the key type: String for objects, Integer for arrays
 */
public interface TemplateElement<K> {

    Object getValue();

    Object getValueAt(K key);

    /**
     * Whether this container or a container inside it holds an expression.
     */
    boolean containsExpressions();

    boolean isEmpty();
}
