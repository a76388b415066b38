/*
 * Abstract contract for the Amap backend: a subclass supplies the map model that a map screen
 * drives, and turns a list of points into addresses delivered through the listener rather than
 * returned.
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

/**
 * Amap service wrapping-up
 */
public abstract class AbsAmapService extends BaseService {

    public abstract IMapModel createMapModel(Context context, SafeHandler handler);

    public abstract void geocodeAddresses(Activity activity, List<TuyaLatLonPoint> tuyaLatLonPointList, OnTuyaGeocodeSearchListener searchListener);
}
