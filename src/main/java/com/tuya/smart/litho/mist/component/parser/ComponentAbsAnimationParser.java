package com.tuya.smart.litho.mist.component.parser;

/**
 * A parser of one key of a template animation; it tells whether the key gave the transition
 * something.
 */
public interface ComponentAbsAnimationParser<T> {

    boolean parse(String attribute, Object value, T target);
}
