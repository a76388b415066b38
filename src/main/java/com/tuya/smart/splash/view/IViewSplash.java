/*
 * Empty interface that declares no methods for implementers.
 */
package com.tuya.smart.splash.view;

public interface IViewSplash {

}
