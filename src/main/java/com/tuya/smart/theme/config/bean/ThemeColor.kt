/*
 * Default theme colors as #RRGGBB hex strings; ThemeConfig.createDefaultTheme uses them for its
 * default bean.
 */
package com.tuya.smart.theme.config.bean

object ThemeColor {

    const val GREY  = "#F8F8F8"
    const val ASSIST_BLACK = "#1A1A1A"
    const val BLACK = "#000000"
    const val WHITE = "#FFFFFF"

    const val ORANGE = "#FF5A28"
    const val RED = "#FF4444"
    const val GREEN = "#00CC99"
    const val BLUE = "#1989FA"

}
