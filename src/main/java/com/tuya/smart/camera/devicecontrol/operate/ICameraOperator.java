/*
 * Camera operator contract: set the P2P type, initialise from device id and local key, and read
 * the did and password.
 */
package com.tuya.smart.camera.devicecontrol.operate;

public interface ICameraOperator {

    void setP2pType(int p2pType);

    void init(String devId, String localKey, int p2pType);

    String getDid();

    String getPassword();

}
