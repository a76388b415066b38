/*
 * Receives the gateway list for display.
 */
package com.tuya.smart.migration.view;

import com.tuya.smart.migration.bean.GatewayBean;

import java.util.List;

public interface IChooseGatewayView {

    void showGateways(List<GatewayBean> gateways);

}
