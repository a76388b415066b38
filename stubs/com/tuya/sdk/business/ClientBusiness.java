// Stands in for the device cloud SDK's client API calls; the cloud's clock here is this
// machine's clock.
package com.tuya.sdk.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class ClientBusiness extends Business {

    /** Cloud time in seconds. */
    public void getTime(ResultListener<Long> listener) {
        listener.onSuccess(new BusinessResponse(true, "tuya.p.time.get", null, null), System.currentTimeMillis() / 1000, "tuya.p.time.get");
    }
}
