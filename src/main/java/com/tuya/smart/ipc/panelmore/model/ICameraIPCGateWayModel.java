/*
 * Declares connecting to a gateway by device id and disconnecting; it does not extend
 * IPanelMoreModel.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface ICameraIPCGateWayModel {
    void connectGateway(String devId);
    void disconnectGateway();
}
