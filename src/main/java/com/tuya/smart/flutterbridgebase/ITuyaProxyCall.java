/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.tuya.smart.flutterbridgebase;

public interface ITuyaProxyCall {
}
