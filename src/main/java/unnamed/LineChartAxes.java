package unnamed;

import android.graphics.Color;

/**
 * The axis settings both line charts take from panels: colours come as text (#RRGGBB), sizes in
 * dp, and each change shows on the next layout and draw.
 */
public interface LineChartAxes {

    void setWidth(float widthDp);

    void setHeight(float heightDp);

    void setYAxisTextColor(int textColor);

    void setYAxisFontSize(float fontSize);

    void setXItem(String[] items);

    void setXAxisTextColor(int textColor);

    void setXAxisFontSize(float fontSize);

    void requestLayout();

    void invalidate();

    /** Neither chart draws a point that JS selects, so the index it sends changes nothing drawn. */
    default void setIndex(int index) {
    }

    default void setYAxisHeight(float heightDp) {
        setHeight(heightDp);
        requestLayout();
    }

    default void setXAxisWidth(float widthDp) {
        setWidth(widthDp);
        requestLayout();
    }

    default void setYTextColor(String color) {
        setYAxisTextColor(Color.parseColor(color));
        invalidate();
    }

    default void setYTextFontSize(float size) {
        setYAxisFontSize(size);
        invalidate();
    }

    default void setXAxisTitleArray(String[] titles) {
        setXItem(titles);
        invalidate();
    }

    default void setXTextColor(String color) {
        setXAxisTextColor(Color.parseColor(color));
        invalidate();
    }

    default void setXTextFontSize(float size) {
        setXAxisFontSize(size);
        invalidate();
    }
}
