// Stands in for the device cloud SDK's data point schema: a point's code, type, icon and its
// type-specific property JSON.
package com.tuya.smart.android.device.bean;

public class SchemaBean {

    public String code;
    private String schemaType;
    private String property;
    private String iconname;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }
}
