package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;

/**
 * The multi-line chart as panels set it up: colours come as text (#RRGGBB), sizes in dp, and
 * each change shows on the next layout and draw.
 */
public class LineChartView2 extends MultiLineChart {

    public LineChartView2(Context context) {
        super(context);
    }

    /** The chart picks its column from the user's touch, so the index JS sends changes nothing it draws. */
    public void setIndex(int index) {
    }

    public void setXAxisWidth(float widthDp) {
        setWidth(widthDp);
        requestLayout();
    }

    public void setYAxisHeight(float heightDp) {
        setHeight(heightDp);
        requestLayout();
    }

    public void setGridColor(String color) {
        setGridColor(Color.parseColor(color));
        invalidate();
    }

    public void setAxisLineColor(String color) {
        setAxisLineColor(Color.parseColor(color));
        invalidate();
    }

    public void setYAxisTitleArray(String[] titles) {
        setYItem(titles);
        invalidate();
    }

    public void setYTextColor(String color) {
        setYAxisTextColor(Color.parseColor(color));
        invalidate();
    }

    public void setYTextFontSize(float size) {
        setYAxisFontSize(size);
        invalidate();
    }

    public void setXAxisTitleArray(String[] titles) {
        setXItem(titles);
        invalidate();
    }

    public void setXTextColor(String color) {
        setXAxisTextColor(Color.parseColor(color));
        invalidate();
    }

    public void setXTextFontSize(float size) {
        setXAxisFontSize(size);
        invalidate();
    }
}
