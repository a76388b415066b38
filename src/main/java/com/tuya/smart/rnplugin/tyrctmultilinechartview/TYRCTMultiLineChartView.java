/*
 * Bridges a multi-series line chart view to React Native. Each @ReactProp setter converts its
 * JavaScript value, with arrays turned into String arrays and maps into String-keyed maps, and
 * forwards it to the matching setter on the view. The shadow nodes created for these views are
 * kept in a list, so that after each prop update transaction the view's style width and height can
 * be found by React tag and passed to the view as axis sizes. A node is removed from the list when
 * its view is dropped.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MultiLineChartView;

/**
 * View manager that exposes MultiLineChartView to React Native and maps each prop onto the matching
 * setter of the view.
 */
public class TYRCTMultiLineChartView extends SimpleViewManager<MultiLineChartView> implements ITYRCTMultiLineChartViewSpec<MultiLineChartView> {
    /**
     * Context of the most recently created view, shared by every view this manager creates.
     */
    private ReactContext mReactContext;
    /**
     * The most recently created shadow node, which findNode returns when no node matches a tag.
     */
    private LayoutShadowNode mNode;
    /**
     * Every access to this list locks it, because nodes are added when shadow nodes are created
     * and removed from the view-drop callback.
     */
    private final List<LayoutShadowNode> mNodes = new ArrayList<>();

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        mNode = super.createShadowNodeInstance();
        synchronized (mNodes) {
            mNodes.add(mNode);
        }
        return mNode;
    }

    /**
     * Searches the list in order for a matching React tag; if none matches, it falls back to the
     * latest node, which may belong to a different view.
     */
    private LayoutShadowNode findNode(int tag) {
        synchronized (mNodes) {
            for (LayoutShadowNode node : mNodes) {
                if (node.getReactTag() == tag) {
                    return node;
                }
            }
        }
        return mNode;
    }

    @Override
    public void onDropViewInstance(MultiLineChartView view) {
        super.onDropViewInstance(view);
        synchronized (mNodes) {
            Iterator<LayoutShadowNode> iterator = mNodes.iterator();
            while (iterator.hasNext()) {
                // The view's id is compared with the node's tag because React Native gives each
                // native view its tag as its id.
                if (iterator.next().getReactTag() == view.getId()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void onAfterUpdateTransaction(MultiLineChartView lineChartView) {
        // The axis sizes are set after the props are applied, so each transaction ends with the
        // view matching its current style width and height.
        LayoutShadowNode node = findNode(lineChartView.getId());
        lineChartView.setXAxisWidth(node.getStyleWidth().value);
        lineChartView.setYAxisHeight(node.getStyleHeight().value);
    }

    @Override
    @ReactProp(name = "index")
    public void setIndex(MultiLineChartView view, int index){

        view.setIndex(index);
    }

    @Override
    @ReactProp(name = "isShowGrid")
    public void setIsShowGrid(MultiLineChartView view, boolean isShowGrid){
        view.setIsShowGrid(isShowGrid);
    }

    @Override
    @ReactProp(name = "gridColor")
    public void setGridColor(MultiLineChartView view, String gridColor){
        view.setGridColor(gridColor);
    }

    @Override
    @ReactProp(name = "axisLineColor")
    public void setAxisLineColor(MultiLineChartView view, String axisLineColor){
        view.setAxisLineColor(axisLineColor);
    }

    @Override
    @ReactProp(name = "yAxisTitleArray")
    public void setYAxisTitleArray(MultiLineChartView view, ReadableArray yAxisTitleArray){
        view.setYAxisTitleArray(parseToString(yAxisTitleArray));
    }
    @Override
    @ReactProp(name = "yTextColor")
    public void setYTextColor(MultiLineChartView view, String yTextColor){
        view.setYTextColor(yTextColor);
    }

    @Override
    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(MultiLineChartView view, float yTextFontSize){
        view.setYTextFontSize(yTextFontSize);
    }

    @Override
    @ReactProp(name = "xAxisPerWidth")
    public void setXAxisPerWidth(MultiLineChartView view, float xAxisPerWidth){
        view.setXAxisPerWidth(xAxisPerWidth);
    }

    @Override
    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(MultiLineChartView view, ReadableArray xAxisTitleArray){
        view.setXAxisTitleArray(parseToString(xAxisTitleArray));
    }

    @Override
    @ReactProp(name = "xTextColor")
    public void setXTextColor(MultiLineChartView view, String xTextColor){
        view.setXTextColor(xTextColor);
    }

    @Override
    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(MultiLineChartView view, float xTextFontSize){
        view.setXTextFontSize(xTextFontSize);
    }

    @Override
    @ReactProp(name = "dataList")
    public void setDataList(MultiLineChartView view, ReadableMap dataList){
        // Only array-typed entries are kept, each converted by parseToString, and other types are
        // skipped without error; for example, {"a": ["1","2"], "b": 3} becomes {"a": ["1","2"]}.
        ReadableMapKeySetIterator it = dataList.keySetIterator();
        Map<String, String[]> items = new HashMap<>();
        while (it.hasNextKey()){
            String key = it.nextKey();
            ReadableType type = dataList.getType(key);
            switch (type) {
                case Array:
                    items.put(key, parseToString(dataList.getArray(key)));
                    break;
            }
        }
        view.setPointsMap(items);
    }

    /**
     * Only string-typed values are kept as colours; for example, {"a": "#f00", "b": 1} becomes
     * {"a": "#f00"}.
     */
    @ReactProp(name = "lineColors")
    public void setLineColors(MultiLineChartView view, ReadableMap colorList){
        ReadableMapKeySetIterator it = colorList.keySetIterator();
        Map<String, String> items = new HashMap<>();
        while (it.hasNextKey()){
            String key = it.nextKey();
            ReadableType type = colorList.getType(key);
            switch (type) {
                case String:
                    items.put(key, colorList.getString(key));
                    break;
            }
        }
        view.setPointsColorMap(items);
    }

    @Override
    @ReactProp(name = "xAxisInterval")
    public void setXAxisInterval(MultiLineChartView view, int xAxisInterval){
        view.setXAxisInterval(xAxisInterval);
    }

    @Override
    @ReactProp(name = "yAxisUnit")
    public void setYAxisUnit(MultiLineChartView view, String unit){
        view.setYAxisUnit(unit);
    }

    @Override
    @ReactProp(name = "isShowTips")
    public void setIsShowTips(MultiLineChartView view, boolean isShowTips){
        view.setIsShowTips(isShowTips);
    }

    /**
     * Returns the context of the last created view, or null before any view has been created.
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    protected MultiLineChartView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new MultiLineChartView(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMultiLineChartView";
    }

    /**
     * Keeps only the string elements, in their original order, so ["1", 2, "3"] becomes ["1",
     * "3"]; an array with no strings yields an empty array rather than null.
     */
    private String[] parseToString(ReadableArray readableArray){
        ArrayList<String> pointsList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case String:
                    pointsList.add(readableArray.getString(i));
                    break;
            }
        }
        if (pointsList.size() == 0) {
            return new String[]{};
        }
        return pointsList.toArray(new String[pointsList.size()]);
    }
}
