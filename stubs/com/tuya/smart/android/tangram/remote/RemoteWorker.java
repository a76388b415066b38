// Stands in for the remote config fetcher: there is no config cloud here, so it only holds the
// target that changes would be pushed to.
package com.tuya.smart.android.tangram.remote;

import android.content.Context;

import com.tuya.smart.android.tangram.inner.Push;

public class RemoteWorker {

    private static final RemoteWorker INSTANCE = new RemoteWorker();

    private volatile Push push;

    public static RemoteWorker get(Context context) {
        return INSTANCE;
    }

    public void setPush(Push push) {
        this.push = push;
    }
}
