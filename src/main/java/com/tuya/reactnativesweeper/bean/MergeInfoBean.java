package com.tuya.reactnativesweeper.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A room picked on the split map: its pixel id and extras, the mark drawn at its centre (centre in
 * the map picture's pixels, under the matrix the picture had then) and whether it is shown.
 */
public class MergeInfoBean {

    private String id;
    private String extend;
    private Bitmap bitmap;
    private PointF location;
    private Matrix matrix;
    private boolean showing = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public boolean isShowing() {
        return showing;
    }

}
