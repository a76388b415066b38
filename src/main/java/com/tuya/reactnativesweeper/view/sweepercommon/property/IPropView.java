/*
 * Declares the single repaint hook that property overlay views expose.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

public interface IPropView {
    void refresh();
}
