/*
 * Parcelable entry for one method in a cost stack: its name, nesting depth, cost and an internal
 * uptime value. print renders the entry as a single indented line. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.tuya.smart.apm.method

import android.os.Parcel
import android.os.Parcelable

data class MethodItem(val method: String, var depth: Int, val cost: Long, internal val uptime: Long) : Parcelable {

    /**
     * Reads string, int, long, long, matching writeToParcel; the !! throws if the parcel holds a
     * null string.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readInt(), source.readLong(), source.readLong())

    /**
     * Prefixes one dot per depth level, then the method name, two spaces and the cost with "ms";
     * for depth 2, method "foo" and cost 15 the result is "..foo  15ms". A depth of zero or less
     * adds no dots.
     */
    fun print() : String {
        val sb = StringBuilder()
        for (i in 0 until depth) {
            sb.append('.')
        }
        return "$sb$method  ${cost}ms"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeInt(depth)
        dest.writeLong(cost)
        dest.writeLong(uptime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodItem> = object : Parcelable.Creator<MethodItem> {
            override fun createFromParcel(source: Parcel): MethodItem {
                return MethodItem(source)
            }

            override fun newArray(size: Int): Array<MethodItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
