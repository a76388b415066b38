/*
 * Marker type for home function list items, which must be Parcelable.
 */
package com.tuya.smart.familylist.api.item;

import android.os.Parcelable;

public interface IHomeFuncItem extends Parcelable {
}
