/*
 * Parcelable latitude/longitude pair with public mutable fields; a new instance starts at 0.0,
 * 0.0. Both doubles are written and read back latitude first.
 */
package com.tuya.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location wrap-up
 */
public class TuyaLatLonPoint implements Parcelable {
    // latitude
    public double latitude;

    // longitude
    public double longitude;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor, or latitude and longitude swap
        // when unparcelled.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public TuyaLatLonPoint() {
    }

    protected TuyaLatLonPoint(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<TuyaLatLonPoint> CREATOR = new Creator<TuyaLatLonPoint>() {
        @Override
        public TuyaLatLonPoint createFromParcel(Parcel source) {
            return new TuyaLatLonPoint(source);
        }

        @Override
        public TuyaLatLonPoint[] newArray(int size) {
            return new TuyaLatLonPoint[size];
        }
    };
}
