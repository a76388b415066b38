// Stand-in for Litho's OnCheckIsSameItemEvent (see com.facebook.litho.Component): two versions of a list item to compare.
package com.facebook.litho.sections.common;

public class OnCheckIsSameItemEvent {
    public Object previousItem;
    public Object nextItem;
}
