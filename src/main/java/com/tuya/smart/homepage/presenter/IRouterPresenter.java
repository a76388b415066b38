/*
 * Presenter contract with a single call that shows or hides the router.
 */
package com.tuya.smart.homepage.presenter;

public interface IRouterPresenter {

    void setRouterVisible(boolean visible);

}
