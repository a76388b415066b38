/*
 * A row with a title that can match itself against filter objects.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.item;

public interface IDisplayableItem {

    String getTitle();

    boolean matchesFilter(Object[] filters);
}
