package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;

/**
 * The single line chart as panels set it up: colours come as text (#RRGGBB), sizes in dp, and
 * each change shows on the next layout and draw.
 */
public class LineChartView extends SimpleLineChart {

    public LineChartView(Context context) {
        super(context);
    }

    /** The simple chart has no selected point, so the index JS sends changes nothing it draws. */
    public void setIndex(int index) {
    }

    public void setYAxisHeight(float heightDp) {
        setHeight(heightDp);
        requestLayout();
    }

    public void setXAxisWidth(float widthDp) {
        setWidth(widthDp);
        requestLayout();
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

    public void setPointColor(String color) {
        setPointColor(Color.parseColor(color));
        invalidate();
    }

    public void setPointArray(String[] points) {
        setPoints(points);
        invalidate();
    }

    public void setPointTextColor(String color) {
        setPointTextColor(Color.parseColor(color));
        invalidate();
    }

    public void setPointTextFontSize(float size) {
        setPointFontSize(size);
        invalidate();
    }

    public void setShadowColor(String color) {
        setShadowColor(Color.parseColor(color));
        invalidate();
    }
}
