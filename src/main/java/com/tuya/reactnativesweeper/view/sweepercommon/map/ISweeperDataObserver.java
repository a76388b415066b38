package com.tuya.reactnativesweeper.view.sweepercommon.map;

/**
 * Told when JS changes the split line colour of a map.
 */
public interface ISweeperDataObserver {
    void setMapSplitColor(String mapId, String color);
}
