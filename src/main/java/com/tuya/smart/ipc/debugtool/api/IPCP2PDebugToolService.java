/*
 * Empty generic service base for a P2P debug tool, and T is not used here.
 */
package com.tuya.smart.ipc.debugtool.api;

import unnamed.BaseService;

public abstract class IPCP2PDebugToolService<T> extends BaseService {

}
