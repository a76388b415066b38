/*
 * View contract through which a presenter of type T is attached to the view.
 */
package com.tuya.smart.arch.clean;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

}
