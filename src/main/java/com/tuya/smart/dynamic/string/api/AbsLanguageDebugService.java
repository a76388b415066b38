/*
 * Abstract base service for language debugging; it declares no members of its own.
 */
package com.tuya.smart.dynamic.string.api;

import unnamed.BaseService;

public abstract class AbsLanguageDebugService extends BaseService {
}
