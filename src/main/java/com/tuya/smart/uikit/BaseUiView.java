package com.tuya.smart.uikit;

/**
 * Adds no members beyond BaseView. T is not used in this declaration.
 */
public interface BaseUiView<T> extends BaseView {
}
