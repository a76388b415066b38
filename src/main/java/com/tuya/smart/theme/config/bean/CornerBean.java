/*
 * Fastjson-mapped holder for three theme corner-type strings, for alerts, cards and buttons, read
 * from snake_case JSON keys through JSONField. The no-arg constructor lets fastjson create an
 * instance before it sets the fields. The three-argument constructor fills all three fields at
 * once. Values are stored as plain strings without any checks.
 */
package com.tuya.smart.theme.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CornerBean {
    @JSONField(name = "alert_corner_type")
    private String alertCornerType;
    @JSONField(name = "card_corner_type")
    private String cardCornerType;
    @JSONField(name = "button_corner_type")
    private String buttonCornerType;

    public CornerBean() {
    }

    /**
     * Arguments go in the order alert, card, button; swapping them would silently mix up the
     * corner types.
     */
    public CornerBean(String alert_corner, String card_corner, String button_corner) {
        this.alertCornerType = alert_corner;
        this.cardCornerType = card_corner;
        this.buttonCornerType = button_corner;
    }

    public String getAlertCornerType() {
        return alertCornerType;
    }

    public void setAlertCornerType(String alertCornerType) {
        this.alertCornerType = alertCornerType;
    }

    public String getCardCornerType() {
        return cardCornerType;
    }

    public void setCardCornerType(String cardCornerType) {
        this.cardCornerType = cardCornerType;
    }

    public String getButtonCornerType() {
        return buttonCornerType;
    }

    public void setButtonCornerType(String buttonCornerType) {
        this.buttonCornerType = buttonCornerType;
    }
}
