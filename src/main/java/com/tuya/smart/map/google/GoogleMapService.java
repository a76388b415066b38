/*
 * Backend built on GoogleMapModel: createMapModel returns a new model for the given context and
 * handler, and each geocoding request goes to a newly built GoogleGeocoder that answers through
 * the listener.
 */
package com.tuya.smart.map.google;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

import unnamed.GoogleGeocoder;
import unnamed.GoogleMapModel;

public class GoogleMapService extends AbsGoogleMapService {

    @Override
    public IMapModel createMapModel(Context context, SafeHandler handler) {
        return new GoogleMapModel(context, handler);
    }

    @Override
    public void geocodeAddresses(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPoints, OnTuyaGeocodeSearchListener searchListener) {
        // No geocoder is kept, so separate requests share no state here.
        new GoogleGeocoder().geocodeAddresses(activity, tuyaLatLonPoints, searchListener);
    }
}
