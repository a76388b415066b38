/*
 * Data holder for a list of tab configurations plus the tab to select by default.
 */
package com.tuya.smart.appshell.model;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.List;

import unnamed.BaseBean;

public class TabModule extends BaseBean {
    public String defaultSelect;
    public List<TabConfig> tabList;
}
