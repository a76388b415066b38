/*
 * Abstract microservice type that declares nothing beyond BaseMicroService.
 */
package com.tuya.smart.share.api;

import unnamed.BaseMicroService;

public abstract class AbsChinaShareService extends BaseMicroService {

}
