// Stands in for the dynamic resource module's service contract: resources looked up through the
// app's theme.
package com.tuya.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import unnamed.BaseService;

public abstract class AbsTuyaResourceService extends BaseService {

    public abstract int getColor(int id);

    public abstract int getColor(int id, Resources.Theme theme);

    public abstract ColorStateList getColorStateList(int id);

    public abstract ColorStateList getColorStateList(int id, Resources.Theme theme);

    public abstract float getDimension(int id);

    public abstract int getDimensionPixelSize(int id);

    public abstract int getDimensionPixelOffset(int id);

    public abstract Drawable getDrawable(int id);

    public abstract Drawable getDrawable(int id, Resources.Theme theme);
}
