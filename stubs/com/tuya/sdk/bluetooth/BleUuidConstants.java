// Stands in for the BLE SDK's service and characteristic ids of its devices (the alternates are
// those of type 400 devices).
package com.tuya.sdk.bluetooth;

import java.util.UUID;

public class BleUuidConstants {

    public static final UUID SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_ALT = UUID.fromString("00002b21-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_ALT = UUID.fromString("00002b20-0000-1000-8000-00805f9b34fb");
}
