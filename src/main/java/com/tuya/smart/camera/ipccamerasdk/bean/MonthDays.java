/*
 * Holds a list of day strings, exposed as a public field and through a getter and setter.
 */
package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class MonthDays {
    public List<String> DataDays;

    public List<String> getDataDays() {
        return DataDays;
    }

    public void setDataDays(List<String> dataDays) {
        DataDays = dataDays;
    }
}
