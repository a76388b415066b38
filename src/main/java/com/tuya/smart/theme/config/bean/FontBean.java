/*
 * Fastjson-mapped holder for the regular and bold app font names, taken from the app_font and
 * app_bold_font JSON keys through JSONField and stored unchecked.
 */
package com.tuya.smart.theme.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FontBean {
    @JSONField(name = "app_font")
    private String appFont;
    @JSONField(name = "app_bold_font")
    private String appBoldFont;

    public FontBean() {
    }

    /**
     * Arguments go in the order regular font, then bold font.
     */
    public FontBean(String app_font, String app_bold_font) {
        this.appFont = app_font;
        this.appBoldFont = app_bold_font;
    }

    public String getAppFont() {
        return appFont;
    }

    public void setAppFont(String appFont) {
        this.appFont = appFont;
    }

    public String getAppBoldFont() {
        return appBoldFont;
    }

    public void setAppBoldFont(String app_bold_font) {
        this.appBoldFont = app_bold_font;
    }
}
