/*
 * String names for tracked events, in three groups: user actions on views, app lifecycle
 * transitions and page lifecycle transitions. FragmentTracker stamps its records with PAGE_ENTER,
 * APP_ENTER and APP_LEAVE from here. The strings themselves are what gets set as a record's event
 * type, so changing one changes the recorded name.
 */
package com.tuya.android.tracker.core;

/**
 * 事件类型
 */
public final class EventType {
    /**
     * 操作事件命名
     */
    public static final String CLICK = "event.click";
    public static final String LONG_CLICK = "event.longClick";
    public static final String EDIT = "event.edit";
    public static final String SWIPE = "event.swipe";


    /**
     * app生命周期命名
     * <p>
     * 事件:
     * app-start,一次启动的第一个页面:app-enter
     * app在前台减退到后台:app-leave
     * app在后台切换到前台:app-enter
     */
    public static final String APP_START = "app.start";
    public static final String APP_DROP = "app.drop";
    public static final String APP_ENTER = "app.enter";
    public static final String APP_LEAVE = "app.leave";

    /**
     * 页面生命周期
     * 当用户定位到某一个页面上时会触发一次进入页面,离开页面等事件
     */
    public static final String PAGE_ENTER = "page.enter";
    public static final String PAGE_LEAVE = "page.leave";
    public static final String WEB_VISIBLE = "page.visible";
    public static final String WEB_HIDDEN = "page.hidden";
}
