package com.tuya.reactnativesweeper.view.sweepercommon.map;

import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;

/**
 * @description 获取不同的type数据
 */
public interface ISweeperTypeData {

    /**
     * 获取AreaData 数据
     */
    MapTypeAreaBean getTypeAreaData(String id, int type);
}
