// Stands in for the home security SDK's result listener.
package com.tuya.smart.homearmed.protection.api.listener;

public interface OnResultCallbackListener {
}
