package com.tuya.android.mist.api;

import java.util.Map;

/**
 * A view of a legacy template that takes its "bindData" itself.
 */
public interface IMistBind {
    void onBind(Map<String, Object> data);
}
