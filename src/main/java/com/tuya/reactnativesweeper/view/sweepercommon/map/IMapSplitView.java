/*
 * Contract for a view that takes split-line endpoints and can redraw.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public interface IMapSplitView {

    void refresh();

    void setSplitPoints(float startX, float startY, float endX, float endY);
}
