/*
 * Callback that takes a map of string-keyed values and returns a map.
 */
package com.tuya.smart.event.stat.api;

import java.util.Map;

public  interface ILinkInterceptorCallback {
     Map<String,Object> intercept(Map<String,Object> map);
}
