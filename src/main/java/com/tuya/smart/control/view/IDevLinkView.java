package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DevLinkBean;

import java.util.List;

/**
 * A screen of a switch device's links.
 */
public interface IDevLinkView {

    void showDevice(String devId);

    void showLinks(List<DevLinkBean> linkItemList);
}
