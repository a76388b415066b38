package com.tuya.reactnativesweeper.bean;

/**
 * The box of a map area: its fill and its border colour ("#RRGGBB" or "#AARRGGBB").
 */
public class MapAreaBoxBean implements Cloneable {

    private String bgColor;
    private String borderColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public MapAreaBoxBean clone() throws CloneNotSupportedException {
        return (MapAreaBoxBean) super.clone();
    }
}
