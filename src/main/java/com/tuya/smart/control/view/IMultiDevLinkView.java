package com.tuya.smart.control.view;

/**
 * The multi-control screen: the device's switches in a pager, the switches that follow the current
 * one below.
 */
public interface IMultiDevLinkView {

    void showCurrentItem(int position);

    void notifyAdaptersChanged();
}
