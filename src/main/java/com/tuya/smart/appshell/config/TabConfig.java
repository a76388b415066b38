/*
 * Plain data holder for one tab: its getter, url, position index and name, all printed by
 * toString.
 */
package com.tuya.smart.appshell.config;

import unnamed.BaseBean;

public class TabConfig extends BaseBean {
    public String tabGetter;
    public String url;
    public int index;
    public String name;

    @Override
    public String toString() {
        return "tabGetter: "+tabGetter+"url: "+url+"index: "+index+"name: "+name;
    }
}
