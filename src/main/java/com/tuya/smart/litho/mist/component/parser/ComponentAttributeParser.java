/*
 * Declares a callback that applies one named attribute value to a target of type T, plus a shared
 * no-op instance.
 */
package com.tuya.smart.litho.mist.component.parser;

import com.facebook.litho.Component;

/**
 * 公共参数解释
 *
 */

public interface ComponentAttributeParser<T> {

    void parse(String attribute, Object value, T target);

    /**
     * Shared instance whose parse ignores its arguments, for attributes that need no handling.
     */
    ComponentAttributeParser SKIPPED_ATTRIBUTE_PARSER = new SkippedAttributeParser();

    class SkippedAttributeParser implements ComponentAttributeParser<Component.Builder> {

        @Override
        public void parse(String attribute, Object value, Component.Builder target) {

        }
    }

}
