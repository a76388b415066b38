// Stands in for the home security SDK's alarm status listener.
package com.tuya.smart.homearmed.protection.api.listener;

public interface OnAlarmStatusListener {
}
