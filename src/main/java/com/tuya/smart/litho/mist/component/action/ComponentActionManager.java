/*
 * Keeps a registry of actions by name and passes an event to the action registered under a given
 * type name; an unknown type does nothing.
 */
package com.tuya.smart.litho.mist.component.action;

import java.util.HashMap;
import java.util.Map;

public class ComponentActionManager {

    Map<String, ComponentAction> componentActionMap = new HashMap<String, ComponentAction>();

    public void registerAction(ComponentAction componentAction) {
        // The first action registered under a name keeps it. Null actions and later actions with
        // the same name are dropped.
        if (componentAction != null && !componentActionMap.containsKey(componentAction.name())) {
            componentActionMap.put(componentAction.name(), componentAction);
        }
    }

    public void invoke(ComponentEvent event, String type, Object param) {
        ComponentAction componentAction = componentActionMap.get(type);
        if (componentAction != null) {
            componentAction.invoke(event, type, param);
        }
    }

    public boolean isActionRegistered(String type) {
        return componentActionMap.containsKey(type);
    }
}
