package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import java.util.List;

/**
 * An enum data point's schema property: the values it can take.
 */
public class EnumSchemaExBean {

    private List<Object> range;

    public List<Object> getRange() {
        return range;
    }

    public void setRange(List<Object> range) {
        this.range = range;
    }
}
