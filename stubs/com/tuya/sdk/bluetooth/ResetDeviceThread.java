// Stands in for the BLE SDK's reset worker: it resets the queued devices one after another.
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.ResetDeviceManager;

import java.util.concurrent.LinkedBlockingQueue;

public class ResetDeviceThread extends Thread {

    private final LinkedBlockingQueue<Object[]> tasks = new LinkedBlockingQueue<>();
    private ResetDeviceManager manager;
    private volatile BLEScanDevBean bean;
    private volatile String key;

    public ResetDeviceThread() {
        super("ble-reset");
        setDaemon(true);
    }

    public void setManager(ResetDeviceManager manager) {
        this.manager = manager;
    }

    public void addTask(BLEScanDevBean bean, String key) {
        tasks.add(new Object[]{bean, key});
    }

    @Override
    public void run() {
        try {
            while (true) {
                Object[] task = tasks.take();
                bean = (BLEScanDevBean) task[0];
                key = (String) task[1];
                manager.resetDevice();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String getAddress() {
        return bean.address;
    }

    public int getDeviceType() {
        return bean.deviceType;
    }

    public String getDeviceId() {
        return bean.devId;
    }

    public String getKey() {
        return key;
    }
}
