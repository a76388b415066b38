/*
 * Abstract service that opens a URL in a Context, with extra parameters in a Bundle.
 */
package com.tuya.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

public abstract class H5Service extends BaseService {

    public abstract void openH5(Context context, String url, Bundle param);
}
