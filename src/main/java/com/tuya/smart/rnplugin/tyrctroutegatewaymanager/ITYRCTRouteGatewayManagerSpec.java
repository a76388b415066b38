package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTRouteGatewayManagerSpec {
}
