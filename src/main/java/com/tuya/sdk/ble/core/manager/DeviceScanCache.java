/*
 * Process-wide cache of scanned BLE devices, split into a bound list and an unbound list, each
 * deduplicated by device UUID. Callers pass the target list to addNewScanDevBean, which either
 * refreshes a matching entry or appends a new one. The clear methods empty one or both lists.
 */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public enum DeviceScanCache {
    INSTANCE;

    // 已绑定的设备(去重后)
    public List<BLEScanDevBean> mBindDeviceList = Collections.synchronizedList(new ArrayList<>());
    //未绑定的设备(去重后)
    public List<BLEScanDevBean> mUnbindDeviceList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Locks the list itself for the whole scan, because iterating a synchronizedList needs a
     * manual lock on it. If a bean with the same UUID exists and its address differs, it is
     * updated in place and keeps its position; otherwise nothing changes. Example: list holds A@X;
     * adding A@Y updates it to Y, while adding B appends.
     */
    public void addNewScanDevBean(BLEScanDevBean scanDevBean, List<BLEScanDevBean> list) {
        synchronized (list) {
        boolean found = false;
        Iterator<BLEScanDevBean> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BLEScanDevBean next = it.next();
            if (next.isDevUUIDEquals(scanDevBean)) {
                found = true;
                if (!next.isAddressEquals(scanDevBean)) {
                    next.copyObj(scanDevBean);
                }
                break;
            }
        }
        if (!found) {
            list.add(scanDevBean);
        }
        }
    }

    /**
     * Empties only the bound list; unbound entries survive.
     */
    public void clearBindCache() {
        this.mBindDeviceList.clear();
    }

    public void clearCache() {
        this.mUnbindDeviceList.clear();
        this.mBindDeviceList.clear();
    }
}
