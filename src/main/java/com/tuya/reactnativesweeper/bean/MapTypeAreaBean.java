package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * The areas of one map state as JS reads them: zones and walls by their points, rooms by their
 * pixel id, each with its extras and text.
 */
public class MapTypeAreaBean {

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

    @Override
    public String toString() {
        return "type:" + type + " data:" + data;
    }

    public static class DataBean {
        private String id;
        private String pixel;
        private String extend;
        private List<PointF> points;
        private ContentBean content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPixel() {
            return pixel;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public void setPoints(List<PointF> points) {
            this.points = points;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "id:" + id + " pixel:" + pixel + " points:" + points;
        }
    }

    public static class ContentBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
