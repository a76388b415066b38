package com.tuya.smart.panel.base.data

/**
 * 更多模块数据仓库
 */
interface IPanelMoreRepository {

}
