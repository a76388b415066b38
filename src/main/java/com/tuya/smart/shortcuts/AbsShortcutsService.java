/*
 * Abstract service whose implementations rebuild app shortcuts for a context.
 */
package com.tuya.smart.shortcuts;

import android.content.Context;

import unnamed.BaseService;

public abstract class AbsShortcutsService extends BaseService {


    public abstract void refreshShortcuts(Context context);

}
