/*
 * Holds one map area: an id, a type, a point list, a free-form extend string and four optional
 * beans for the box, content, line and zoom factor. Instances come either from the no-arg
 * constructor plus setters or from Builder, whose private constructor copies every builder field
 * through the setters. clone replaces each non-null bean with that bean's own clone() result and
 * gives the copy its own point list, while the PointF objects themselves stay shared.
 */
package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class MapAreaData implements Cloneable {

    private String id;
    private MapAreaBoxBean box;
    private MapAreaContentBean content;

    /**
     * -1 is the default only for the no-arg constructor; Builder's own type field starts at 0, so
     * a built object has type 0 unless type() was called.
     */
    private int type = -1;
    private List<PointF> points;

    private String extend;

    private MapLineBean line;

    private ZoomFactorBean factor;

    public MapAreaData() {

    }

    /**
     * Fields are assigned by reference, so the builder's point list and beans are shared with the
     * new object.
     */
    private MapAreaData(Builder builder) {
        setId(builder.id);
        setBox(builder.box);
        setContent(builder.content);
        setPoints(builder.points);
        setType(builder.type);
        setExtend(builder.extend);
        setLine(builder.line);
        setFactor(builder.factor);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MapLineBean getLine() {
        return line;
    }

    public void setLine(MapLineBean line) {
        this.line = line;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public void setBox(MapAreaBoxBean box) {
        this.box = box;
    }

    public MapAreaContentBean getContent() {
        return content;
    }

    public void setContent(MapAreaContentBean content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public ZoomFactorBean getFactor() {
        return factor;
    }

    public void setFactor(ZoomFactorBean factor) {
        this.factor = factor;
    }

    @Override
    public MapAreaData clone() {
        // If super.clone() throws, this empty instance, with every field at its default, is
        // returned instead of a copy.
        MapAreaData areaData = new MapAreaData();
        try {
            // super.clone() copies every field by reference; the steps below replace the bean
            // fields and the list.
            areaData = (MapAreaData) super.clone();
            if (content != null) {
                areaData.content = content.clone();
            }
            if (factor != null) {
                areaData.factor = factor.clone();
            }
            if (line != null) {
                areaData.line = line.clone();
            }
            if (box != null) {
                areaData.box = box.clone();
            }
            // A new list is always created, even when points is null, so a clone's getPoints never
            // returns null; it holds the same PointF objects, so moving a point in one moves it in
            // the other.
            areaData.points = new ArrayList<>();
            if (points != null) {
                areaData.points.addAll(points);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return areaData;
    }

    @Override
    public String toString() {
        // Only id, type and points are printed; the beans and extend are left out.
        return "id:" + id + " type:" + type + "  points:" + String.valueOf(points);
    }


    /**
     * Each method stores its argument and returns this so that calls chain before build(); fields
     * left unset stay null, and type stays 0.
     */
    public static final class Builder {
        private String id;
        private MapAreaBoxBean box;
        private MapAreaContentBean content;
        private List<PointF> points;
        private String extend;
        private MapLineBean line;
        private int type;
        private ZoomFactorBean factor;

        public Builder() {
        }

        /**
         * Named areaId, but it sets the field read by getId.
         */
        public Builder areaId(String val) {
            id = val;
            return this;
        }

        public Builder box(MapAreaBoxBean val) {
            box = val;
            return this;
        }

        public Builder content(MapAreaContentBean val) {
            content = val;
            return this;
        }

        public Builder points(List<PointF> val) {
            points = val;
            return this;
        }
        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder extend(String val) {
            extend = val;
            return this;
        }

        public Builder line(MapLineBean val) {
            line = val;
            return this;
        }

        public Builder factor(ZoomFactorBean factor) {
            this.factor = factor;
            return this;
        }

        public MapAreaData build() {
            return new MapAreaData(this);
        }
    }

    /**
     * Holds a font size, a colour string and a factor string; clone copies the fields directly,
     * and because they are an int and immutable Strings the copy shares nothing mutable.
     */
    public class ZoomFactorBean implements Cloneable {
        int fontSize;
        String factorColor;
        String factor;

        public String getFactor() {
            return factor;
        }

        public void setFactor(String factor) {
            this.factor = factor;
        }

        public String getFactorColor() {
            return factorColor;
        }

        public void setFactorColor(String factorColor) {
            this.factorColor = factorColor;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        @Override
        protected ZoomFactorBean clone() throws CloneNotSupportedException {
            return (ZoomFactorBean) super.clone();
        }
    }

}
