/*
 * Holds the content and per-platform switches of a share and moves them across a Parcel.
 * writeToParcel and readFromParcel use the same field order, so any added field must be written
 * and read at the same position.
 */
package com.tuya.smart.sociallogin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable share data.
 */
public class Share implements Parcelable {
    private String title;
    private String text = "";
    private String imageUrl = "";
    private String[] imageUrls;
    private String shareUrl;
    private Boolean wechatEnabled = false;
    private Boolean qqEnabled = false;
    private Boolean weiboEnabled = false;
    private String sourceName = "";
    private String sourceUrl = "";
    private String callbackUrl = "";
    private String thumbnailUrl = "";

    public Share() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(text);
        out.writeString(imageUrl);
        out.writeString(shareUrl);
        // The count is written before the array. Null and empty arrays both write 0, so both read
        // back as null.
        if (imageUrls != null && imageUrls.length > 0) {
            out.writeInt(imageUrls.length);
            out.writeStringArray(imageUrls);
        } else {
            out.writeInt(0);
        }
        // Each boolean travels as one byte, 1 or 0; reading treats any nonzero byte as true.
        out.writeByte((byte) (wechatEnabled ? 1 : 0));
        out.writeByte((byte) (qqEnabled ? 1 : 0));
        out.writeByte((byte) (weiboEnabled ? 1 : 0));
        out.writeString(sourceName);
        out.writeString(sourceUrl);
        out.writeString(callbackUrl);
        out.writeString(thumbnailUrl);
    }

    public static final Parcelable.Creator<Share> CREATOR
            = new Parcelable.Creator() {
        @Override
        public Share createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public Share[] newArray(int size) {
            return newShareArray(size);
        }


        public Share readFromParcel(Parcel in) {
            Share share = new Share();
            // Reads in exactly writeToParcel's order: four strings, the image count and array,
            // three flag bytes, then four strings.
            share.title = in.readString();
            share.text = in.readString();
            share.imageUrl = in.readString();
            share.shareUrl = in.readString();

            // writeStringArray also stores its own length, so this count only sizes the array that
            // readStringArray then fills; for example, 2 allocates a two-slot array.
            final int imageUrlSize = in.readInt();
            if (imageUrlSize > 0) {
                String[] imageHrlArray = new String[imageUrlSize];
                in.readStringArray(imageHrlArray);
                share.imageUrls = imageHrlArray;
            }
            share.wechatEnabled = in.readByte() != 0;
            share.qqEnabled = in.readByte() != 0;
            share.weiboEnabled = in.readByte() != 0;
            share.sourceName = in.readString();
            share.sourceUrl = in.readString();
            share.callbackUrl = in.readString();
            share.thumbnailUrl = in.readString();

            return share;
        }

        public Share[] newShareArray(int size) {
            return new Share[size];
        }
    };
}
