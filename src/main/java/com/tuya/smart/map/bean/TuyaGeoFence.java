/*
 * Parcelable holder for a geofence's id, expression string and extra info, so it can travel inside
 * Intents and Bundles. writeToParcel and the Parcel constructor must use the same field order:
 * extraInfo, fenceId, expr.
 */
package com.tuya.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TuyaGeoFence implements Parcelable {
    private String extraInfo;
    private String fenceId;
    private String expr;

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields are strings, so a mismatch with the read order would not fail; values
        // would land in the wrong fields.
        dest.writeString(this.extraInfo);
        dest.writeString(this.fenceId);
        dest.writeString(this.expr);
    }

    public TuyaGeoFence() {
    }

    protected TuyaGeoFence(Parcel in) {
        this.extraInfo = in.readString();
        this.fenceId = in.readString();
        this.expr = in.readString();
    }

    /**
     * Parcelable requires this static field; the framework uses it to rebuild single instances and
     * arrays.
     */
    public static final Creator<TuyaGeoFence> CREATOR = new Creator<TuyaGeoFence>() {
        @Override
        public TuyaGeoFence createFromParcel(Parcel source) {
            return new TuyaGeoFence(source);
        }

        @Override
        public TuyaGeoFence[] newArray(int size) {
            return new TuyaGeoFence[size];
        }
    };
}
