// Stands in for the remote config fetcher: there is no config cloud here, so no change is ever pushed
// to the target it is given.
package com.tuya.smart.android.tangram.remote;

import android.content.Context;

import com.tuya.smart.android.tangram.inner.Push;

public class RemoteWorker {

    private static final RemoteWorker INSTANCE = new RemoteWorker();

    public static RemoteWorker get(Context context) {
        return INSTANCE;
    }

    public void setPush(Push push) {
    }
}
