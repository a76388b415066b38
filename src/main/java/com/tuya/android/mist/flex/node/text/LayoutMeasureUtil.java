/*
 * Measures text layouts. Width is the farthest right edge of any line. Height is the layout
 * height, corrected below API 20 for StaticLayout's extra spacing on the last line. It also
 * converts pixel text metrics into values divided by the scale.
 */
package com.tuya.android.mist.flex.node.text;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

/**
 * LayoutMeasureUtil
 *
 */
public class LayoutMeasureUtil {

    public static int getWidth(Layout l) {
        if (l == null) {
            return 0;
        }

        int maxWidth = 0;
        int n = l.getLineCount();
        for (int i = 0; i < n; i++) {
            // Line right edges give the drawn extent rather than the layout's set width. Casting
            // truncates: edges 80.6 and 120.9 give 120.
            maxWidth = Math.max(maxWidth, (int) l.getLineRight(i));
        }
        return maxWidth;
    }

    public static int getHeight(Layout l) {
        if (l == null) {
            return 0;
        }
        int abandonHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && (l instanceof StaticLayout)) {
            // StaticLayout区分字体行高和显示行高,这里去掉行高属性
            int line = l.getLineCount() - 1;
            int lineAscent = l.getLineAscent(line);
            float lineHeight = l.getLineDescent(line) - lineAscent;
            // 字体行高
            float fontHeight = (lineHeight - l.getSpacingAdd()) / l.getSpacingMultiplier();
            // 需要修正的高度
            float modifyHeight = lineHeight - fontHeight;
            // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
            if (modifyHeight >= 0) {
                abandonHeight = (int) ((modifyHeight + 0.5));
            } else {
                abandonHeight = -((int) ((-modifyHeight + 0.5)));
            }
        }
        return l.getHeight() - abandonHeight;
    }

    /**
     * 功能描述: measure返回值换算
     *
     * @return measureSize(width, leading, space)
     */
    public static float[] measureResult(float textWidth, int fontAscent, int fontDescent, float scale) {
        // Each value is divided by scale, for example width 90 at scale 3 gives 30.
        float measuredWidth = textWidth / scale;
        float leading = fontAscent * 1.0f / scale;
        float space = fontDescent * 1.0f / scale;
        return new float[]{measuredWidth, leading, space};
    }
}
