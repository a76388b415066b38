/*
 * Same contract as AbsAmapService for the other backend: subclasses build a map model bound to a
 * context and handler, and resolve points into addresses reported through the search listener.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.List;

import unnamed.BaseService;

public abstract class AbsGoogleMapService extends BaseService {

    public abstract IMapModel createMapModel(Context context, SafeHandler handler);
    public abstract void geocodeAddresses(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPoints, OnTuyaGeocodeSearchListener searchListener);
}
