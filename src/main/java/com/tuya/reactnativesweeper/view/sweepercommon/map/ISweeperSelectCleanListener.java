package com.tuya.reactnativesweeper.view.sweepercommon.map;

/**
 * 扫地机地图清除的状态回调
 */

public interface ISweeperSelectCleanListener {

    /**
     * 区域被点击
     */
    void onSelectCleaned(String id);
}
