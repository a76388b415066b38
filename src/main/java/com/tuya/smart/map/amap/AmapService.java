/*
 * Amap backend: each call builds a fresh AmapMapModel bound to the given context and handler, or a
 * new AmapGeocoder that resolves the points and answers through the listener.
 */
package com.tuya.smart.map.amap;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

import unnamed.AmapGeocoder;
import unnamed.AmapMapModel;

public class AmapService extends AbsAmapService {

    @Override
    public IMapModel createMapModel(Context context, SafeHandler handler) {
        return new AmapMapModel(context, handler);
    }

    @Override
    public void geocodeAddresses(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPointList, OnTuyaGeocodeSearchListener searchListener) {
        // A new geocoder per request, so no lookup state is kept between calls.
        new AmapGeocoder().geocodeAddresses(activity, tuyaLatLonPointList, searchListener);
    }
}
