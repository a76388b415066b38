/*
 * Wraps a raw config string; exist is true exactly when that string was non-null, and NONE is the
 * shared absent value.
 */
package com.tuya.smart.android.tangram.model;

public class ConfigValue {
    public static final ConfigValue NONE = new ConfigValue(null);

    private boolean exist;
    private String rawData;

    public ConfigValue(String rawData) {
        this.exist = rawData != null;
        this.rawData = rawData;
    }

    public String rawData(){
        return rawData;
    }

    public boolean exist(){
        return exist;
    }
}
