/*
 * Holds one media item's paths, type, duration, creation time and flags, and can be written to a
 * Parcel so it can be passed between Android components.
 */
package com.tuya.smart.ipc.localphotovideo.bean

import android.os.Parcel

class MediaBean : android.os.Parcelable, IMediaBean {
    var dir: String? = null
    var id: String? = null
    var path: String? = null
    var iconPath: String? = null
    var type: Int = 0
    var isSelect: Boolean = false
    var createTime: Long = 0
    var duration: String? = null
    var isWideAngle: Boolean = false

    /**
     * Always `TYPE_MEDIA`, so the adapter gives it the thumbnail layout.
     */
    override val itemType get() = IMediaBean.TYPE_MEDIA

    constructor()

    /**
     * Fields are read in exactly the order `writeToParcel` writes them, with the two booleans
     * stored as bytes 1 or 0. Adding or reordering a field means changing both places, or later
     * fields read the wrong data.
     */
    private constructor(parcel: Parcel) {
        dir = parcel.readString()
        id = parcel.readString()
        path = parcel.readString()
        iconPath = parcel.readString()
        type = parcel.readInt()
        isSelect = parcel.readByte() != 0.toByte()
        createTime = parcel.readLong()
        duration = parcel.readString()
        isWideAngle = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(dir)
        dest.writeString(id)
        dest.writeString(path)
        dest.writeString(iconPath)
        dest.writeInt(type)
        dest.writeByte(if (isSelect) 1 else 0)
        dest.writeLong(createTime)
        dest.writeString(duration)
        dest.writeByte(if (isWideAngle) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion `CREATOR` exposes the static field that the Parcelable mechanism looks
     * up to rebuild instances.
     */
    companion object CREATOR : android.os.Parcelable.Creator<MediaBean> {
            override fun createFromParcel(parcel: android.os.Parcel) = MediaBean(parcel)
            override fun newArray(size: Int): Array<MediaBean?> = arrayOfNulls(size)
        }
}
