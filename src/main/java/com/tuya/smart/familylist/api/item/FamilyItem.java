/*
 * Parcelable home-function item for one family, holding check state, title, id, description and
 * sort order. Identity is the family id alone: equals and hashCode ignore every other field, so
 * two items with the same id but different titles are equal. The Parcel constructor and CREATOR
 * rebuild an item from what writeToParcel wrote.
 */
package com.tuya.smart.familylist.api.item;

import android.os.Parcel;

public class FamilyItem implements IHomeFuncItem {
    private boolean checked;
    private String title;
    private long familyId;
    private String description;
    private int sortOrder;

    public FamilyItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing either order
     * without the other misreads the parcel.
     */
    public FamilyItem(Parcel in) {
        checked = in.readByte() != 0;
        title = in.readString();
        familyId = in.readLong();
        description = in.readString();
        sortOrder = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FamilyItem itemBean = (FamilyItem) o;

        return familyId == itemBean.familyId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For id 0x100000005, the high word 1 is XORed with the
        // low word 5, giving 4.
        return (int) (familyId ^ (familyId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(title);
        dest.writeLong(familyId);
        dest.writeString(description);
        dest.writeInt(sortOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FamilyItem> CREATOR = new Creator<FamilyItem>() {
        @Override
        public FamilyItem createFromParcel(Parcel in) {
            return new FamilyItem(in);
        }

        @Override
        public FamilyItem[] newArray(int size) {
            return new FamilyItem[size];
        }
    };
}
