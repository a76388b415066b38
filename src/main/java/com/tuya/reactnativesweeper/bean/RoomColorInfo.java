/*
 * Plain data holder for a room's colour settings: normal and highlight colour strings, default
 * selection and order, an extend string and a list of property entries, all stored and returned as
 * given.
 */
package com.tuya.reactnativesweeper.bean;

import java.util.List;

public class RoomColorInfo {

    private boolean defaultSelected;
    /**
     * Colours are kept as strings; nothing here parses or checks their format.
     */
    private String normalColor;
    private String highlightColor;
    private String extend;
    /**
     * Uses the entry type from RoomPropertyPanelBean, whose value-based equals lets lists of
     * entries be compared element by element.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    /**
     * Starts at 0, as defaultSelected starts at false, until a setter is called.
     */
    private int defaultOrder;

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }


    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
