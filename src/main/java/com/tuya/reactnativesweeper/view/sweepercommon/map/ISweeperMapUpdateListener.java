package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

/**
 * 扫地机地图的基本数据
 */

public interface ISweeperMapUpdateListener {

    /**
     * 更新地图bitmap
     *
     * @param bitmap 地图数据
     * @param width  宽
     * @param height 高
     */
    void updateMapBitmap(Bitmap bitmap, int width, int height);
}
