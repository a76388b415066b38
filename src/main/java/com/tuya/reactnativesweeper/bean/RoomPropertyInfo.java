/*
 * Holds the display data for one room: its id, name, location, a transform matrix, water and
 * suction icon URLs and types, a number, an order, an extend string and property entries. Apart
 * from setMatrix, every setter stores its argument as given.
 */
package com.tuya.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

public class RoomPropertyInfo {
    private String roomId;
    /**
     * Stored by reference, so changing the PointF passed to setLocation changes this location too.
     */
    private PointF location;

    /**
     * Null until setMatrix is called.
     */
    private Matrix matrix;

    private String name;
    private String waterIconUrl;
    private String suctionIconUrl;
    private int num;
    private String waterType;
    private String suctionType;
    private String extend;
    private int defaultOrder;
    /**
     * Stored by reference, so adding to the caller's list also changes this one.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;



    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }



    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the stored matrix itself, so changes made through the result alter this object's
     * matrix.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Copies the argument, so later changes the caller makes to its own Matrix do not reach
        // the stored one.
        this.matrix = new Matrix(matrix);
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWaterIconUrl() {
        return waterIconUrl;
    }

    public void setWaterIconUrl(String waterIconUrl) {
        this.waterIconUrl = waterIconUrl;
    }

    public String getSuctionIconUrl() {
        return suctionIconUrl;
    }

    public void setSuctionIconUrl(String suctionIconUrl) {
        this.suctionIconUrl = suctionIconUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWaterType() {
        return waterType;
    }

    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }

    public String getSuctionType() {
        return suctionType;
    }

    public void setSuctionType(String suctionType) {
        this.suctionType = suctionType;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
