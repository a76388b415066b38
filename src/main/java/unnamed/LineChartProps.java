package unnamed;

/**
 * The props both line charts ({@link LineChartView}, {@link MultiLineChartView}) take alike from JS:
 * colours come as text (#RRGGBB), sizes in dp, and each change shows on the next layout and draw.
 * The charts' own setters do the work.
 */
public interface LineChartProps {

    void setWidth(float widthDp);

    void setHeight(float heightDp);

    void setYAxisTextColor(int color);

    void setYAxisFontSize(float size);

    void setXItem(String[] items);

    void setXAxisTextColor(int color);

    void setXAxisFontSize(float size);

    void requestLayout();

    void invalidate();

    /**
     * The index JS sends changes nothing either chart draws: the simple chart has no selected
     * point, and the multi-line chart picks its column from the user's touch.
     */
    default void setIndex(int index) {
    }

    default void setXAxisWidth(float widthDp) {
        setWidth(widthDp);
        requestLayout();
    }

    default void setYAxisHeight(float heightDp) {
        setHeight(heightDp);
        requestLayout();
    }

    default void setYTextColor(String color) {
        setYAxisTextColor(android.graphics.Color.parseColor(color));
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
        setXAxisTextColor(android.graphics.Color.parseColor(color));
        invalidate();
    }

    default void setXTextFontSize(float size) {
        setXAxisFontSize(size);
        invalidate();
    }
}
