package com.tuya.smart.commonbiz.bean;

/**
 * The app's extra settings for one data point (an entry of the product's schemaExt JSON array):
 * how its value is shown.
 */
public class SchemaExt {

    private int id;
    private String inputType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
