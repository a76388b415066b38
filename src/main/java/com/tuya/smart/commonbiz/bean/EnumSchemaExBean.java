package com.tuya.smart.commonbiz.bean;

import java.util.List;

/**
 * The property of an enum data point: the values it can take.
 */
public class EnumSchemaExBean {

    private List<String> range;

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
