/*
 * Holds one process-wide ThemeBean and answers color, alpha, hex and size queries from it. The
 * bean is built in code by default and can be replaced by a JSON string passed to loadConfig.
 * Every getter hands the current bean to a resolver, so its results follow the most recent
 * successful loadConfig. The init block sets the default before any getter can run.
 */
package com.tuya.smart.theme.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.tuya.smart.theme.config.bean.ColorAlphaBean
import com.tuya.smart.theme.config.bean.ColorBean
import com.tuya.smart.theme.config.bean.CornerBean
import com.tuya.smart.theme.config.bean.FontBean
import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.bean.ThemeColor
import unnamed.ColorHexResolver
import unnamed.ColorResolver
import unnamed.ColorType
import unnamed.CornerStyle
import unnamed.SizeResolver
import unnamed.AlphaColorResolver
import java.util.Locale

object ThemeConfig : IThemeConfig {

    init {
        // Sets the default bean when the object is first used, so themeBean is always set before
        // any getter reads it.
        loadConfig(null)
    }

    private lateinit var themeBean: ThemeBean

    fun loadConfig(value: String?) {
        // Both null and "" fall back to the default theme. If parseObject throws on malformed
        // JSON, the assignment is skipped and the previous bean stays in place.
        themeBean = if (value.isNullOrEmpty()) createDefaultTheme() else JSON.parseObject(value, ThemeBean::class.java, Feature.DisableSpecialKeyDetect)
    }

    fun getThemeBean(): ThemeBean {
        return themeBean
    }

    /**
     * Builds a fresh bean on each call. Most colors come from ThemeColor, while cardGroundColor
     * and both font fields are left empty.
     */
    fun createDefaultTheme(): ThemeBean {
        val colorBean = ColorBean(
            backgroundColor = ThemeColor.GREY,
            themeGroundColor = ThemeColor.WHITE,
            textColor = ThemeColor.WHITE,
            stickyGroundColor = ThemeColor.WHITE,
            blurGroundColor = ThemeColor.WHITE,
            cardGroundColor = "",
            mainColor = ThemeColor.ORANGE,
            compositeColor = ThemeColor.RED,
            positiveColor = ThemeColor.GREEN,
            infoColor = ThemeColor.BLUE,
            loadingColor = ThemeColor.ORANGE
        )
        val fontBean = FontBean(nameFountCorpus = "", gothicFountCorpus = "")
        // Eight alpha levels, passed by position to the ColorAlphaBean constructor.
        val colorAlphaBean = ColorAlphaBean(0.9f, 0.7f, 0.5f, 0.3f, 0.7f, 0.2f, 0.1f, 0.4f)
        // All three corner fields hold the lowercase name of CornerStyle.ANGLE.
        val cornerBean = CornerBean(
            pop = CornerStyle.ANGLE.name.toLowerCase(Locale.getDefault()),
            outerFrame = CornerStyle.ANGLE.name.toLowerCase(Locale.getDefault()),
            circleGroup = CornerStyle.ANGLE.name.toLowerCase(Locale.getDefault())
        )
        return ThemeBean(colorBean, fontBean, colorAlphaBean, cornerBean)
    }

    /**
     *
     * 根据ColorType获取颜色
     * */
    fun getColor(type: ColorType): Int {
        // Resolves against whatever bean is current at call time; the result is not cached here.
        return ColorResolver.resolve(type, themeBean)
    }

    /**
     *
     * get color with alpha
     * @param foregroundThemeType color type
     * @param alphaType alpha type
     * @return color value
     * */
    fun getAlphaColor(foregroundThemeType: ColorType, alphaType: Int): Int {
        return AlphaColorResolver.resolve(foregroundThemeType, alphaType, themeBean)
    }

    /**
     *
     * @param type color type
     * @return color hex
     * */
    fun getColorHex(type: ColorType): String {
        return ColorHexResolver.resolve(type, themeBean)
    }

    /**
     * Takes a ColorType like the color getters, but gets its value from SizeResolver.
     */
    fun getSize(type: ColorType): Int {
        return SizeResolver.resolve(type, themeBean)
    }

    interface IConfigDataFetcher
}
