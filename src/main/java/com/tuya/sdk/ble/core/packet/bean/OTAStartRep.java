package com.tuya.sdk.ble.core.packet.bean;

/**
 * Reply to the OTA start request: the firmware type (0 device, 1 mcu) and a state, read as OTAResultRep reads them.
 */
public class OTAStartRep extends OTAResultRep {
}
