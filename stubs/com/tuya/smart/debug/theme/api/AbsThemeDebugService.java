// Stands in for the theme debug module's service contract (a debug build tool, absent here).
package com.tuya.smart.debug.theme.api;

import unnamed.BaseService;

public abstract class AbsThemeDebugService extends BaseService {

    public abstract void init();
}
