/*
 * Empty interface that declares no methods for implementers.
 */
package com.tuya.smart.sociallogin_api;

public interface ITuyaQQLogin {

}
