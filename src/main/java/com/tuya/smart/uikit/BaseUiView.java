/*
 * Marker interface that extends BaseView with a type parameter and adds no members.
 */
package com.tuya.smart.uikit;

import com.tuya.smart.arch.clean.BaseView;

public interface BaseUiView<T> extends BaseView {
}
