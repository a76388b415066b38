/*
 * Service contract for a pluggable login flow, started from a Context with Bundle arguments.
 */
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

public abstract class AbsCustomLoginModuleService extends BaseService {

    public abstract void handleLogin(Context context, Bundle bundle);
}
