// Stands in for the device cloud SDK's sweeper service: the cloud storage of each sweeper (the
// files its device uploaded, put on it as the cloud holds them), its current map and path, and
// the live data channel that hands on what the devices send.
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaSweeper {

    private final Map<String, Map<String, String>> files = new ConcurrentHashMap<>();
    private final Map<String, SweeperPathBean> currentPaths = new ConcurrentHashMap<>();
    private final Set<String> configured = ConcurrentHashMap.newKeySet();
    private final List<ITuyaSweeperDataListener> listeners = new CopyOnWriteArrayList<>();

    /** A file the sweeper uploaded, at its download URL; its current map and path when it is one. */
    public void putFile(String devId, String fileName, String url) {
        files.computeIfAbsent(devId, k -> new ConcurrentHashMap<>()).put(fileName, url);
    }

    public void putCurrentPath(String devId, String mapFile, String routeFile) {
        currentPaths.put(devId, new SweeperPathBean(mapFile, routeFile));
    }

    /** What a sweeper sends on its data channel. */
    public void receive(SweeperDataBean data) {
        for (ITuyaSweeperDataListener listener : listeners) {
            listener.onSweeperDataReceived(data);
        }
    }

    public void clear() {
        files.clear();
        currentPaths.clear();
        configured.clear();
        listeners.clear();
    }

    /** Sets up the device's cloud storage; answers its bucket, the device id. */
    public void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            callback.onConfigError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            return;
        }
        configured.add(devId);
        callback.onConfigSuccess(devId);
    }

    /** The URL of an uploaded file, once the device's storage is set up; none otherwise. */
    public String getCloudFileUrl(String devId, String fileName) {
        Map<String, String> deviceFiles = files.get(devId);
        return configured.contains(devId) && deviceFiles != null ? deviceFiles.get(fileName) : null;
    }

    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        SweeperPathBean path = currentPaths.get(devId);
        if (path == null) {
            callback.onError("NO_PATH", "no current map of " + devId);
        } else {
            callback.onSuccess(path);
        }
    }

    public void startConnectSweeperDataChannel(ITuyaSweeperDataListener listener) {
        listeners.add(listener);
    }
}
