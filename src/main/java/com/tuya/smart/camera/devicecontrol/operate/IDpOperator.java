/*
 * Adds data point operations: building JSON commands, the current value, numeric bounds, step and
 * increase direction.
 */
package com.tuya.smart.camera.devicecontrol.operate;

public interface IDpOperator extends ICameraOperator {

    String getDps(Object dpValue);

    Object getCurDpValue();

    void setCurDpValue(Object curDpValue);

    int getMax();

    int getMin();

    int getStep();

    String getDps();

    boolean isAddFlag();
}
