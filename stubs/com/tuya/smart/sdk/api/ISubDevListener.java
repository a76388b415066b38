// Stands in for the device SDK's sub-device listener (a gateway's cloud reports its sub-devices' changes through it).
package com.tuya.smart.sdk.api;

import java.util.List;

public interface ISubDevListener {
    void onSubDevDpUpdate(String subDeviceId, String dpData);

    void onSubDevRemoved(String subDeviceId);

    void onSubDevAdded(String subDeviceId);

    void onSubDevInfoUpdate(String subDeviceId);

    void onSubDevStatusChanged(List<String> onlineSubDeviceIdList, List<String> offlineSubDeviceIdList);
}
