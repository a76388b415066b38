package com.tuya.smart.rnplugin.tyrctroutegatewaymanager.bean;

/**
 * One device the route gateway sees: its MAC and name, and, when it is a device of the home
 * (type "0"), its id and icon; "1" marks a device the home does not know.
 */
public class RouteGatewayDeviceBean {

    private String id;
    private String mac;
    private String name;
    private String icon;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
