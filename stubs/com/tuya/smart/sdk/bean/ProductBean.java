// Stands in for the device SDK's product bean.
package com.tuya.smart.sdk.bean;

public class ProductBean {
}
