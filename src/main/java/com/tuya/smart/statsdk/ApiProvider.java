/*
 * Supplies the stat SDK's logger, server time and the upload of serialized log batches.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.statsdk.utils.Log;

public interface ApiProvider {
    Log getLogger();

    Long getServerTime();

    BusinessResult<Boolean> uploadLogs(String logs);
}
