// Stands in for the device cloud SDK's room bean.
package com.tuya.smart.home.sdk.bean;

public class RoomBean {
}
