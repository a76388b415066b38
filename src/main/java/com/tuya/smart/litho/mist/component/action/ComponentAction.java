package com.tuya.smart.litho.mist.component.action;

/**
 * An action a template event can name, such as updateState or openUrl.
 */
public interface ComponentAction {

    void invoke(ComponentEvent event, String type, Object param);

    String name();
}
