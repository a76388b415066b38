/*
 * Root of a theme configuration that fastjson maps from the colors, font, color_alpha and corner
 * JSON keys into four nested beans. Each part starts as an empty instance, so after the no-arg
 * constructor every getter returns a usable object rather than null.
 */
package com.tuya.smart.theme.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeBean {
    @JSONField(name = "colors")
    private ColorBean colors = new ColorBean();
    @JSONField(name = "font")
    private FontBean font = new FontBean();
    @JSONField(name = "color_alpha")
    private ColorAlphaBean colorAlpha = new ColorAlphaBean();
    @JSONField(name = "corner")
    private CornerBean corner = new CornerBean();

    public ThemeBean() {
    }

    /**
     * Replaces all four defaults, so passing null for any part makes that getter return null; the
     * setters behave the same way.
     */
    public ThemeBean(ColorBean colors, FontBean font, ColorAlphaBean color_alpha, CornerBean corner) {
        this.colors = colors;
        this.font = font;
        this.colorAlpha = color_alpha;
        this.corner = corner;
    }

    public ColorBean getColors() {
        return colors;
    }

    public void setColors(ColorBean colors) {
        this.colors = colors;
    }

    public FontBean getFont() {
        return font;
    }

    public void setFont(FontBean font) {
        this.font = font;
    }

    public ColorAlphaBean getColorAlpha() {
        return colorAlpha;
    }

    public void setColorAlpha(ColorAlphaBean color_alpha) {
        this.colorAlpha = color_alpha;
    }

    public CornerBean getCorner() {
        return corner;
    }

    public void setCorner(CornerBean corner) {
        this.corner = corner;
    }
}
