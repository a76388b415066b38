package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MultiLineChartView;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class TYRCTMultiLineChartViewTest {

    private static WritableArray texts(Object... values) {
        WritableArray array = Arguments.createArray();
        for (Object v : values) {
            if (v instanceof String) array.pushString((String) v); else array.pushInt((Integer) v);
        }
        return array;
    }

    @Test
    public void thePanelsChartTakesItsStyleSizeAndDrawsEachSeriesInItsColour() {
        TYRCTSmartPanelActivity panel = SharedSteps.openRoute("tuyaSmart://panel_rn?devId=dev1&ui=lamp", TYRCTSmartPanelActivity.class);
        ReactInstanceManager host = panel.getPanelView().getRootView().getReactInstanceManager();
        ViewManager manager = null;
        for (ViewManager m : host.getViewManagers()) {
            manager = "TYRCTMultiLineChartView".equals(m.getName()) ? m : manager;
        }
        WritableMap data = Arguments.createMap();
        data.putArray("indoor", texts("20", 7, "40", "30"));
        WritableMap colours = Arguments.createMap();
        colours.putString("indoor", "#FF0000");
        WritableMap props = Arguments.createMap();
        props.putArray("xAxisTitleArray", texts("Mon", "Tue", "Wed"));
        props.putArray("yAxisTitleArray", texts("0", "50", "100"));
        props.putDouble("xAxisPerWidth", 60);
        props.putMap("dataList", data);
        props.putMap("lineColors", colours);
        props.putInt("width", 320);
        props.putInt("height", 180);
        MultiLineChartView chart = (MultiLineChartView) manager.createView(new ThemedReactContext(host.getCurrentReactContext(), panel));
        manager.updateProperties(chart, props);

        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap frame = Bitmap.createBitmap(chart.getMeasuredWidth(), chart.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        chart.draw(canvas);

        assertEquals(320, chart.getMeasuredWidth());
        assertEquals(180, chart.getMeasuredHeight());
        boolean red = false;
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            red |= shadowOf(canvas).getDrawnPathPaint(i).getColor() == Color.RED;
        }
        assertTrue(red);
    }

    private static WritableMap size(int width, int height) {
        WritableMap props = Arguments.createMap();
        props.putArray("xAxisTitleArray", texts("Mon", "Tue"));
        props.putArray("yAxisTitleArray", texts("0", "100"));
        props.putDouble("xAxisPerWidth", 60);
        props.putInt("width", width);
        props.putInt("height", height);
        return props;
    }

    private static String measured(View chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        return chart.getMeasuredWidth() + "x" + chart.getMeasuredHeight();
    }

    @Test
    public void twoChartsOnOneScreenEachTakeTheirOwnStyleSize() throws Exception {
        RnPanelHost host = new RnPanelHost();
        ViewManager manager = host.viewManager("panel", "TYRCTMultiLineChartView");
        ThemedReactContext context = new ThemedReactContext(host.context, host.context);
        MultiLineChartView wide = (MultiLineChartView) manager.createView(context);
        MultiLineChartView small = (MultiLineChartView) manager.createView(context);

        manager.updateProperties(wide, size(320, 180));
        manager.updateProperties(small, size(100, 60));

        assertEquals("320x180 100x60", measured(wide) + " " + measured(small));
    }

    @Test
    public void aTouchShowsTheTouchedColumnsValuesWithTheGridOff() throws Exception {
        RnPanelHost host = new RnPanelHost();
        WritableMap data = Arguments.createMap();
        data.putArray("indoor", texts("20", "35", "30"));
        WritableMap props = Arguments.createMap();
        props.putArray("xAxisTitleArray", texts("Mon", "Tue", "Wed"));
        props.putArray("yAxisTitleArray", texts("0", "50", "100"));
        props.putDouble("xAxisPerWidth", 60);
        props.putMap("dataList", data);
        props.putBoolean("isShowTips", true);
        props.putInt("width", 320);
        props.putInt("height", 180);
        MultiLineChartView chart = host.view(host.viewManager("panel", "TYRCTMultiLineChartView"), props);
        chart.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());

        float tue = 60 * chart.getResources().getDisplayMetrics().density;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tue, 50, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getMeasuredWidth(), chart.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);

        boolean tip = false;
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            tip |= "35".equals(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(tip);
    }
}
