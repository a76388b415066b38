/*
 * Lets web pages report tracking events: track can be called from JavaScript through
 * @JavascriptInterface and passes params unchanged to the AutoTrackManager singleton, under the
 * component name plugin.autotrack.
 */
package com.tuya.android.tracker.core.webpage;

import android.webkit.JavascriptInterface;

import unnamed.AutoTrackManager;
import unnamed.BaseJsComponent;
import unnamed.JsContext;

public class TYHybridTrackPlugin extends BaseJsComponent {
    public TYHybridTrackPlugin(JsContext context) {
        super(context);
    }

    @JavascriptInterface
    public void track(Object params) {
        AutoTrackManager.getInstance().track(params);
    }

    @Override
    public String getName() {
        return "plugin.autotrack";
    }
}
