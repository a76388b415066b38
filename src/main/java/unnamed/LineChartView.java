package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;

/**
 * The single line chart as panels set it up; its axes take the settings of {@link LineChartAxes}.
 */
public class LineChartView extends SimpleLineChart implements LineChartAxes {

    public LineChartView(Context context) {
        super(context);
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
