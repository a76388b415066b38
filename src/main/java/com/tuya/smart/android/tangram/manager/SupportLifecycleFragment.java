/*
 * Headless androidx fragment attached to a host by ConfigManager; on destroy it sets its flag,
 * then calls and clears every listener on its lifecycle, which removes that host's region
 * callbacks.
 */
package com.tuya.smart.android.tangram.manager;

import androidx.fragment.app.Fragment;

public class SupportLifecycleFragment extends Fragment {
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
        isDestroy = true;
        mProxy.destroy();
    }

    public boolean isDestroy() {
        return isDestroy;
    }
}
