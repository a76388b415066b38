// Stands in for the device cloud SDK's product bean (a device's product and its data point schema).
package com.tuya.smart.sdk.bean;

public class ProductBean {
}
