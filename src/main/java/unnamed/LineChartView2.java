package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;

/**
 * The multi-line chart as panels set it up; its axes take the settings of {@link LineChartAxes}.
 */
public class LineChartView2 extends MultiLineChart implements LineChartAxes {

    public LineChartView2(Context context) {
        super(context);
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
}
