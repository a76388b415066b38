package com.tuya.android.mist.flex.node;

/**
 * A parser of an event key (on-tap, on-change, ...): it gets the template's raw value.
 */
public interface NodeEventParser<T extends DisplayNode> extends DisplayNode.NodeEventParser<T> {
}
