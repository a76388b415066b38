/*
 * Marker interface without methods, parameterised by a BaseService subtype.
 */
package com.tuya.smart.api.service;

import unnamed.BaseService;

public interface DefaultServiceProxy<T extends BaseService> {
}
