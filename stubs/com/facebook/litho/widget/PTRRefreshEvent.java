// Stand-in for Litho's PTRRefreshEvent (see com.facebook.litho.Component): a pull to refresh.
package com.facebook.litho.widget;

public class PTRRefreshEvent {
}
