/*
 * Forwards showHome, hideHome and refreshHome to one settable listener, doing nothing while none
 * is set; onDestroy drops the listener so later calls become no-ops.
 */
package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

public class HomepageServiceImpl extends AbsHomepageService {


    private HomepageServiceListener listener;

    /**
     * Replaces any previous listener; passing null silences every forwarder.
     */
    public void setListener(HomepageServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void showHome() {
        if (listener != null) {
            listener.showHome();
        }
    }

    @Override
    public void hideHome() {
        if (listener != null) {
            listener.hideHome();
        }
    }

    @Override
    public void refreshHome() {
        if (listener != null) {
            listener.refreshHome();
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

}
