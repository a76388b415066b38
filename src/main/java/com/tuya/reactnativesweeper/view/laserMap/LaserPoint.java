package com.tuya.reactnativesweeper.view.laserMap;

import android.graphics.PointF;

/**
 * A point of the robot's path in map coordinates, with the kind of move it belongs to.
 */
public class LaserPoint extends PointF {

    private int type;

    public LaserPoint() {
    }

    public LaserPoint(float x, float y) {
        super(x, y);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
