package com.tuya.smart.rnplugin.tyrctlinechartview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class TYRCTLineChartViewTest {

    @Test
    public void theChartTakesItsSizeAndDrawsItsPoints() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableArray days = Arguments.createArray();
        days.pushString("Mon");
        days.pushInt(3);
        days.pushString("Wed");
        WritableArray points = Arguments.createArray();
        points.pushString("40");
        points.pushString("80");
        WritableMap props = Arguments.createMap();
        props.putDouble("xAxisWidth", 300);
        props.putDouble("yAxisHeight", 200);
        props.putDouble("yAxisMax", 100);
        props.putInt("yAxisNum", 4);
        props.putArray("xAxisTitleArray", days);
        props.putArray("pointArray", points);
        props.putString("pointColor", "#FF8800");
        LineChartView chart = host.view(host.viewManager("panel", "TYRCTLineChartView"), props);

        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap frame = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(frame));

        assertEquals(300, chart.getMeasuredWidth());
        assertEquals(200, chart.getMeasuredHeight());
    }
}
