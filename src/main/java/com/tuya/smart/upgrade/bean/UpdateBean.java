/*
 * Parcelable holder for one update offer: message, title, version, eTag, download url and an
 * upgrade level, which UpdateUtil reads to decide how the prompt can be dismissed.
 */
package com.tuya.smart.upgrade.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {
    private String message;
    /**
     * Defaults to 0. Level 3 is the one for which UpdateUtil hides the cancel button and makes its
     * dialog non-cancelable.
     */
    private int upgradeLevel = 0;
    private String version;
    private String eTag;
    private String url;
    private String title;

    public UpdateBean() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them (message, level, version, eTag,
     * url, title); changing one order without the other shifts every later value.
     */
    public UpdateBean(Parcel parcel) {
        this.message = parcel.readString();
        this.upgradeLevel = parcel.readInt();
        this.version = parcel.readString();
        this.eTag = parcel.readString();
        this.url = parcel.readString();
        this.title = parcel.readString();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.upgradeLevel);
        dest.writeString(this.version);
        dest.writeString(this.eTag);
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    /**
     * Rebuilds the bean through the Parcel constructor when it is read back from a Parcel.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    @Override
    public String toString() {
        // Includes every field, the url too.
        return "UpdateBean{" +
                "message='" + message + '\'' +
                ", upgradeLevel=" + upgradeLevel +
                ", version='" + version + '\'' +
                ", eTag='" + eTag + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }


}
