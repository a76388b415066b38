package com.tuya.android.mist.flex.action;

import com.tuya.android.mist.flex.event.NodeEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions of one controller by name.
 */
public class NodeActionManager {

    private final Map<String, NodeAction> actions = new HashMap<>();

    public void registerAction(NodeAction action) {
        actions.put(action.name(), action);
    }

    public boolean isActionRegistered(String name) {
        return actions.containsKey(name);
    }

    public void invoke(NodeEvent event, String name, Object param) {
        actions.get(name).invoke(event, name, param);
    }
}
