/*
 * Builds a StaticLayout for text, paint and width ml. Below API 23 it uses the constructor; from
 * API 23 it uses the builder. Only the builder path applies breakStrategy and normal hyphenation,
 * so both are ignored on older devices.
 */
package com.tuya.android.mist.flex.node.text;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * LayoutHelper
 */
public class LayoutHelper {

    public static Layout createStatic(CharSequence drawText, TextPaint tPaint, int ml, Layout.Alignment alignment, float lineSpaceMul,
                                      float lineSpaceAdd, boolean includePadding, int breakStrategy) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new StaticLayout(drawText, tPaint, ml, alignment, lineSpaceMul, lineSpaceAdd, includePadding);
        } else {

            StaticLayout.Builder builder = StaticLayout.Builder.obtain(drawText, 0, drawText.length(), tPaint, ml);
            // The builder's setLineSpacing takes the added spacing first and the multiplier
            // second, the reverse of the constructor's order.
            return builder.setAlignment(alignment)
                    .setLineSpacing(lineSpaceAdd, lineSpaceMul)
                    .setIncludePad(includePadding)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                    .build();
        }
    }
}
