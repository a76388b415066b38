// Stands in for the GATT client's services of a connected device.
package com.tuya.sdk.blelib.model;

public class BleGattProfile {
}
