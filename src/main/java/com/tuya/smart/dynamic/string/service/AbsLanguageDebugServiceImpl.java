/*
 * Concrete language debug service that inherits all of its behaviour.
 */
package com.tuya.smart.dynamic.string.service;

import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;

public class AbsLanguageDebugServiceImpl extends AbsLanguageDebugService {
}
