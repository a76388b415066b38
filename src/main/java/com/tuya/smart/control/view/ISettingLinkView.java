package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.LinkInfoBean;

import java.util.HashMap;

/**
 * The screen that mounts a linked device on one switch of the main device.
 */
public interface ISettingLinkView {

    /** The main device's switches, data point id to name. */
    void showDeviceMap(HashMap<String, String> devs);

    void showLinkInfo(LinkInfoBean linkInfoBean);
}
