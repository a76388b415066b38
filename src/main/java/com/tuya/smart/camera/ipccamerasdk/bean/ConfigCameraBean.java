/*
 * Carries the settings for reaching one camera: device, parent, local and node identifiers, a
 * local key, peer-to-peer id, type and password, an init string, a token, a client trace id and a
 * LAN flag. Each value is both a public field and a getter/setter pair over that same field, so a
 * write through either one is seen by the other. Only token has an initialiser, an empty string;
 * the other strings start null, p2pType starts at 0 and isLan starts false.
 */
package com.tuya.smart.camera.ipccamerasdk.bean;

public class ConfigCameraBean {
    public boolean isLan;
    public String devId;
    public String localId;
    public String localKey;
    public String clientTraceId ;
    public String initString ;
    /**
     * The only field with an initialiser, so getToken returns non-null until setToken is given
     * null.
     */
    public String token = "";
    public String parentId;
    public String p2pId;
    public String password;
    public int p2pType;
    public String nodeId;
    public String getClientTraceId() {
        return clientTraceId;
    }

    public String getDevId() {
        return devId;
    }

    public String getInitString() {
        return initString;
    }

    public String getLocalId() {
        return localId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getP2pId() {
        return p2pId;
    }

    public int getP2pType() {
        return p2pType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public boolean isLan() {
        return isLan;
    }

    public void setClientTraceId(String clientTraceId) {
        this.clientTraceId = clientTraceId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setInitString(String initString) {
        this.initString = initString;
    }

    public void setLan(boolean lan) {
        isLan = lan;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
