/*
 * Service contract for an icon font: set it up with a Context through initialize, then expose its
 * Typeface, its font file path and a lookup that turns one icon-font string into another.
 */
package com.tuya.smart.commonbiz.api.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import unnamed.BaseService;

public abstract class AbsIconFontService extends BaseService {

    public abstract Typeface getTypeface();

    public abstract String getFontPath();

    public abstract String getIconFont(String iconFont);

    public abstract void initialize(Context context);

    @Override
    public abstract void onDestroy();
}
