/*
 * Marker interface that extends IView and adds no members of its own.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.view.IView;

public interface ICountryView extends IView {
}
