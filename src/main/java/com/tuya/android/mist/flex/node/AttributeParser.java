package com.tuya.android.mist.flex.node;

/**
 * Applies one template attribute (key and computed value) to a node.
 */
public interface AttributeParser<T extends DisplayNode> {

    void parse(String key, Object value, T node);

    /**
     * Marks the keys the node builder handles itself (type, children, repeat, ...).
     */
    class SkippedAttributeParser implements AttributeParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
        }
    }
}
