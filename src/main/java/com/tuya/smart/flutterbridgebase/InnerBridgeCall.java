/*
 * Handles one Flutter bridge call from its path segments and arguments, answering through the
 * given result.
 */
package com.tuya.smart.flutterbridgebase;

import io.flutter.plugin.common.MethodChannel;

import unnamed.ApiCall;

public interface InnerBridgeCall {
    void call(String[] paths, ApiCall request, MethodChannel.Result result);
}
