/*
 * Resource service that serves colors, color state lists, drawables and dimensions from
 * DynamicResources, but only while ThemeManager reports theming as enabled. When theming is
 * disabled, each method returns a neutral value instead of looking anything up: 0 for ints, 0F for
 * floats and null for objects. The overloads without a theme pass null as the theme, and the two
 * pixel methods round the same float in different directions.
 */
package com.tuya.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService
import unnamed.DynamicResources
import unnamed.ThemeManager
import kotlin.math.ceil
import kotlin.math.floor

/**
 *
 * 主题化的动态资源服务
 * */
class TuyaResourceServiceImpl : AbsTuyaResourceService() {

    override fun getColor(id: Int): Int {
        // Returning 0 lets callers treat "theming off" the same way as a missing value, so they
        // can fall back to their own resource.
        if (!ThemeManager.isEnabled()) {
            return 0
        }
        // The overload without a theme is the same as calling with a null theme.
        return DynamicResources.getInt(id, null)
    }

    override fun getColor(id: Int, theme: Resources.Theme?): Int {
        if (!ThemeManager.isEnabled()) {
            return 0
        }
        return DynamicResources.getInt(id, theme)
    }

    override fun getColorStateList(id: Int, theme: Resources.Theme?): ColorStateList? {
        if (!ThemeManager.isEnabled()) {
            return null
        }
        return DynamicResources.getColorStateList(id, theme)
    }

    override fun getDimension(id: Int): Float {
        if (!ThemeManager.isEnabled()) {
            return 0F
        }
        // Returns the raw float, with no rounding.
        return DynamicResources.getFloat(id)
    }

    override fun getColorStateList(id: Int): ColorStateList? {
        if (!ThemeManager.isEnabled()) {
            return null
        }
        return DynamicResources.getColorStateList(id, null)
    }

    override fun getDrawable(id: Int, theme: Resources.Theme?): Drawable? {
        if (!ThemeManager.isEnabled()) {
            return null
        }
        return DynamicResources.getDrawable(id, theme)
    }

    override fun getDrawable(id: Int): Drawable? {
        if (!ThemeManager.isEnabled()) {
            return null
        }
        return DynamicResources.getDrawable(id, null)
    }

    override fun getDimensionPixelSize(id: Int): Int {
        if (!ThemeManager.isEnabled()) {
            return 0
        }
        // Rounds up to the next whole pixel, so 2.3 becomes 3 and -2.3 becomes -2.
        return ceil(DynamicResources.getFloat(id).toDouble()).toInt()
    }

    override fun getDimensionPixelOffset(id: Int): Int {
        if (!ThemeManager.isEnabled()) {
            return 0
        }
        // Truncates toward negative infinity, unlike getDimensionPixelSize, so 2.7 becomes 2 and
        // -2.3 becomes -3.
        return floor(DynamicResources.getFloat(id).toDouble()).toInt()
    }
}
