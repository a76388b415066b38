/*
 * Contract for the map model a map screen drives: it holds the selected location, runs text
 * searches and device locating, supplies the map Fragment, and saves and restores its state
 * through a Bundle across recreation.
 */
package com.tuya.smart.map.mvp.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

/**
 * MVP
 */

public interface IMapModel {

    void saveState(Bundle outState);

    void restoreState(Bundle onstanceBundle);

    void clearAddress();

    boolean hasLocation();

    LocationInfo getLocationInfo();

    void selectAddress(TuyaLatLonAddress currentLocationInfo);

    /**
     * Shows the chosen point on the map; false when there is none.
     */
    boolean refreshMap();

    boolean isSearching();

    void searchLocation(String locText);

    void onDestroy();

    void startLocating();

    void stopLocating();

    Fragment getFragment();

    void release();
}
