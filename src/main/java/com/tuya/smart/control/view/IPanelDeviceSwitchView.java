package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.MenuSwitchBean;

import java.util.List;

/**
 * A device's switch menu: its switches, the groups and the automations that drive them.
 */
public interface IPanelDeviceSwitchView {

    void showSwitchList(List<MenuSwitchBean> switchBeans);

    void showGroupList(List<MenuSwitchBean> groupBeans);

    void showAutomationList(List<MenuSwitchBean> automationBeans);

    void showContent();
}
