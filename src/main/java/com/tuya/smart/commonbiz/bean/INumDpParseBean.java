package com.tuya.smart.commonbiz.bean;

/**
 * A value data point: its range, step, scale and unit.
 */
public interface INumDpParseBean extends IDpParseBean {

    int getMax();

    int getMin();

    int getStep();

    int getScale();

    String getUnit();
}
