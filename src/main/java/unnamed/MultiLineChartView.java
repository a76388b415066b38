package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;

/**
 * The multi-line chart as panels set it up: the axis props of {@link LineChartProps}, and its
 * grid, axis line and Y-axis titles.
 */
public class MultiLineChartView extends MultiLineChart implements LineChartProps {

    public MultiLineChartView(Context context) {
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
