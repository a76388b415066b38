/*
 * Callback for an address lookup: success delivers the resolved addresses, failure carries no
 * detail.
 */
package com.tuya.smart.map.callback;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

/**
 * Search process callback
 */
public interface OnTuyaGeocodeSearchListener {

    void onSearchSucceeded(List<TuyaLatLonAddress> addresses);

    void onSearchFailed();
}
