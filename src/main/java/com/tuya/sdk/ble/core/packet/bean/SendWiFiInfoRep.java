/*
 * Reuses SimpleRep's parsing unchanged, so status is true when the first byte is 0.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class SendWiFiInfoRep extends SimpleRep {
}
