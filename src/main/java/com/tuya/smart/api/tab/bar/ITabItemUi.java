package com.tuya.smart.api.tab.bar;

/**
 * 定义TabItem的接口 所有 TabItem需要实现的
 */

public interface ITabItemUi {

}
