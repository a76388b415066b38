/*
 * Opens a URL by storing it under the "Uri" key of the caller's Bundle, or of a new one when none
 * is given, and passing that bundle to RouteUtils.openUri.
 */
package com.tuya.smart.jsbridge.router;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.H5Service;

import unnamed.RouteUtils;

public class H5ServerImpl extends H5Service {


    @Override
    public void openH5(Context context, String url, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("Uri", url);
        RouteUtils.openUri(context, bundle);
    }
}
