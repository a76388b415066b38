package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * The appointed point the robot is sent to (state 1), as JS reads it.
 */
public class MapAppointBean {

    private int type;
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private PointF points;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PointF getPoints() {
            return points;
        }

        public void setPoints(PointF points) {
            this.points = points;
        }
    }
}
