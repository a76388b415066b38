/*
 * Hook that receives a link event's base map and returns the map to use in its place.
 */
package com.tuya.smart.statsdkapi.intercept;

import java.util.Map;

/**
 * @description: 串联事件增加过滤器
 */
public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> baseMap);
}
