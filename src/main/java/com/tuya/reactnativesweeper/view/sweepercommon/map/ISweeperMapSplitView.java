package com.tuya.reactnativesweeper.view.sweepercommon.map;

import com.tuya.reactnativesweeper.bean.MapSplitData;

/**
 * A map on which rooms are split and merged.
 */
public interface ISweeperMapSplitView {
    void updateSplitType(String mapId, int type);

    MapSplitData getMapPointsData(String mapId);
}
