// Stands in for the device cloud SDK's message of a sweeper's data channel: which device, which
// kind of map file (0 map, 1 path) and where the file is.
package com.tuya.smart.android.sweeper.bean;

public class SweeperDataBean {

    private String devId;
    private int mapType;
    private String mapPath;

    public SweeperDataBean() {
    }

    public SweeperDataBean(String devId, int mapType, String mapPath) {
        this.devId = devId;
        this.mapType = mapType;
        this.mapPath = mapPath;
    }

    public String getDevId() {
        return devId;
    }

    public int getMapType() {
        return mapType;
    }

    public String getMapPath() {
        return mapPath;
    }
}
