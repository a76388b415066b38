/*
 * Abstract service that reports whether language debugging is enabled or locked, and which locale
 * to use for a given context.
 */
package com.tuya.smart.dynamic.string.api;

import android.content.Context;

import java.util.Locale;

import unnamed.BaseService;

public abstract class AbsLanguageDebugStatusService extends BaseService {
    public abstract boolean isDebugEnabled();

    public abstract boolean isDebugLocked();

    public abstract Locale getLocale(Context context);
}
