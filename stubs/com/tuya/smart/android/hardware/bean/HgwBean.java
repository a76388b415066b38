// Stands in for the device cloud SDK's HgwBean: a type the SDK's plug-in contracts name; nothing here calls a member of it.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
}
