package com.tuya.smart.control.bean;

/**
 * A multi-control group of switches; each member is a switch (data point) of a device.
 */
public class GroupExprBean {

    public static class GroupDetailBean {

        private final String devId;
        private final String switchName;

        public GroupDetailBean(String devId, String switchName) {
            this.devId = devId;
            this.switchName = switchName;
        }

        public String getDevId() {
            return devId;
        }

        public String getSwitchName() {
            return switchName;
        }
    }
}
