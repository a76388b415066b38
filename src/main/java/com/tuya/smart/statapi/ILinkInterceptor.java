/*
 * Hook that maps an event's attribute map to a returned map.
 */
package com.tuya.smart.statapi;

import java.util.Map;

public interface ILinkInterceptor {
    Map<String, Object> intercept(Map<String, Object> attributes);
}
