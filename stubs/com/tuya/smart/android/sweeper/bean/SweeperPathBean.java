// Stands in for the device cloud SDK's current map and path files of a sweeper.
package com.tuya.smart.android.sweeper.bean;

public class SweeperPathBean {

    private String mapPath;
    private String routePath;

    public SweeperPathBean() {
    }

    public SweeperPathBean(String mapPath, String routePath) {
        this.mapPath = mapPath;
        this.routePath = routePath;
    }

    public String getMapPath() {
        return mapPath;
    }

    public String getRoutePath() {
        return routePath;
    }
}
