package com.tuya.smart.pushcenter.bean;

/**
 * Event: one more security alarm arrived while the alarm screen is open.
 */
public class PushAlarmGroupBean {
}
