/*
 * Abstract service contract declaring no members beyond those of BaseService.
 */
package com.tuya.smart.antilost.api;

import unnamed.BaseService;

public abstract class AntiLostService extends BaseService {
}
