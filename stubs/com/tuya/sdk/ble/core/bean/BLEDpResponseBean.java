// Stands in for the BLE SDK's data point report of a device frame.
package com.tuya.sdk.ble.core.bean;

import java.util.List;

public class BLEDpResponseBean {

    private int type;
    private List<BLEDpBean> dpList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BLEDpBean> getDpList() {
        return dpList;
    }

    public void setDpList(List<BLEDpBean> dpList) {
        this.dpList = dpList;
    }
}
