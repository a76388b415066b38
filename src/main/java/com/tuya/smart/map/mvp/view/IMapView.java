/*
 * Callbacks a map screen implements to receive search results, empty or error states, the resolved
 * address, progress and search-enabled changes.
 */
package com.tuya.smart.map.mvp.view;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

public interface IMapView {

    void setupListeners();

    void showAddresses(List<TuyaLatLonAddress> addresses);

    void showEmpty();

    void hideProgress();

    void showError(String errorMessage);

    void showLocation(String address);

    void setSearchEnabled(boolean searchEnabled);

    void dismissDialog();
}
