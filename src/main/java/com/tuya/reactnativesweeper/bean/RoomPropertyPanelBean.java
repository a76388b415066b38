/*
 * Groups a room id with a list of property entries, each a type and value pair that compares by
 * content.
 */
package com.tuya.reactnativesweeper.bean;

import java.util.List;
import java.util.Objects;

public class RoomPropertyPanelBean {
    private String roomId;
    private List<RoomPropertyBean> roomProperty;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    /**
     * Entries compare by value, so two separately created entries with the same type and value
     * count as equal in lists and hash sets.
     */
    public static class RoomPropertyBean{
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
            if (!(o instanceof RoomPropertyBean)) return false;
            RoomPropertyBean that = (RoomPropertyBean) o;
            // Objects.equals treats two nulls as equal, so two entries with both fields null match
            // each other.
            return Objects.equals(getPropertyType(), that.getPropertyType()) &&
                    Objects.equals(getValue(), that.getValue());
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal entries always get the same hash code.
            return Objects.hash(getPropertyType(), getValue());
        }
    }
}
