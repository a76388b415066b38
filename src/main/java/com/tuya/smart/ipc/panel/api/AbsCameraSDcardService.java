/*
 * Abstract service type that declares no members beyond those of BaseService.
 */
package com.tuya.smart.ipc.panel.api;

import unnamed.BaseService;

public abstract class AbsCameraSDcardService extends BaseService {

}
