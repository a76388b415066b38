package com.tuya.android.mist.flex.action;

import com.tuya.android.mist.flex.event.NodeEvent;

/**
 * An action a template event can name, such as updateState or openUrl.
 */
public interface NodeAction {
    void invoke(NodeEvent event, String action, Object param);

    String name();
}
