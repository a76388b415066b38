package com.tuya.smart.api.tab.bar;

import unnamed.BaseService;

/**
 * 通过service的方式实现设置底部 导航栏状态
 */

public abstract class AbsTabStyleService extends BaseService {

    /**
     * 获取底部导航栏
     */
    public abstract INavBar getNavBar();
}
