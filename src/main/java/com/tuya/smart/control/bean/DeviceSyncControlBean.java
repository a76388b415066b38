package com.tuya.smart.control.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a device may follow in sync: the sync groups around it (mcGroups) and the single devices
 * that are in none; a row marked current is the one the device follows.
 */
public class DeviceSyncControlBean {

    private final List<McGroup> mcGroups = new ArrayList<>();
    private final List<DeviceInfo> deviceList = new ArrayList<>();

    public List<McGroup> getMcGroups() {
        return mcGroups;
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /** A device shown in a row, by its name and room. */
    public static class DeviceInfo {
        private final String devId;
        private final String name;
        private final String roomName;
        private boolean currentDev;

        public DeviceInfo(String devId, String name, String roomName) {
            this.devId = devId;
            this.name = name;
            this.roomName = roomName;
        }

        public String getDevId() {
            return devId;
        }

        public String getName() {
            return name;
        }

        public String getRoomName() {
            return roomName;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }
    }

    /** A sync group: its other devices, and whether they all are of the user's home. */
    public static class McGroup {
        private final List<DeviceInfo> groupDetail = new ArrayList<>();
        private boolean allOthersFamily;
        private boolean currentDev;

        public List<DeviceInfo> getGroupDetail() {
            return groupDetail;
        }

        public boolean isAllOthersFamily() {
            return allOthersFamily;
        }

        public void setAllOthersFamily(boolean allOthersFamily) {
            this.allOthersFamily = allOthersFamily;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }
    }
}
