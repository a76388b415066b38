// Stand-in for Litho's OnCheckIsSameContentEvent (see com.facebook.litho.Component): two versions of a list item to compare.
package com.facebook.litho.sections.common;

public class OnCheckIsSameContentEvent {
    public Object previousItem;
    public Object nextItem;
}
