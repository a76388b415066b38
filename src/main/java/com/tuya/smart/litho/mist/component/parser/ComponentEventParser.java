package com.tuya.smart.litho.mist.component.parser;

/**
 * A parser of an event key (on-tap, on-long-pressed, ...): it gets the template's raw value.
 */
public interface ComponentEventParser<T> extends ComponentAttributeParser<T> {
}
