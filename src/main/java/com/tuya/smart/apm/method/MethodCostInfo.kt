/*
 * Parcelable record of one method cost report: a time, a cost and the list of MethodItem entries
 * captured with it. The secondary constructor and writeToParcel form a matched pair, and CREATOR
 * lets Android rebuild instances from a Parcel.
 */
package com.tuya.smart.apm.method

import android.os.Parcel
import android.os.Parcelable

data class MethodCostInfo(val time: Long, val cost: Long, val stack: List<MethodItem>) : Parcelable {

    /**
     * Fields are read in the exact order writeToParcel writes them (two longs, then the typed
     * list); changing either side alone corrupts unparceling. The !! throws if the parcel holds a
     * null list.
     */
    constructor(source: Parcel) : this(
            time = source.readLong(),
            cost = source.readLong(),
            stack = source.createTypedArrayList(MethodItem.CREATOR)!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeLong(cost)
        dest.writeTypedList(stack)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodCostInfo> = object : Parcelable.Creator<MethodCostInfo> {
            override fun createFromParcel(source: Parcel): MethodCostInfo {
                return MethodCostInfo(source)
            }

            override fun newArray(size: Int): Array<MethodCostInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
