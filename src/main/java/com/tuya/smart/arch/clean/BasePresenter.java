package com.tuya.smart.arch.clean;

/**
 * The presenter side of a clean-architecture contract; each contract's Presenter extends it with
 * its own operations, and its view receives it through {@link BaseView#setPresenter}.
 */
public interface BasePresenter {
}
