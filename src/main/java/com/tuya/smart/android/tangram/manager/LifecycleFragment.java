package com.tuya.smart.android.tangram.manager;

import android.app.Fragment;

/**
 * An empty fragment used to receive lifecycle events from an Activity or Fragment.
 */
public class LifecycleFragment extends Fragment {
    private boolean isDestroy;
    private ActivityFragmentLifecycle mProxy  = new ActivityFragmentLifecycle();

    /**
     * Returns the {@link Lifecycle} for this activity or fragment.
     */
    public Lifecycle getLifecycleManager() {
        return mProxy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before listeners run, so a later registration is skipped instead of
        // joining a lifecycle that will not fire again.
        isDestroy = true;
        mProxy.destroy();
    }

    public boolean isDestroy() {
        return isDestroy;
    }
}
