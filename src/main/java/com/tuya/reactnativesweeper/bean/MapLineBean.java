package com.tuya.reactnativesweeper.bean;

/**
 * The line of a virtual wall: its colour and width.
 */
public class MapLineBean implements Cloneable {

    private String bgColor;
    private float lineWidth;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public MapLineBean clone() throws CloneNotSupportedException {
        return (MapLineBean) super.clone();
    }
}
