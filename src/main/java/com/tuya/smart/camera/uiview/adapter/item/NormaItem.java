package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A plain settings row: a title and its value, the value at the row's end or under the title
 * (START); a copyable value can be copied with a long press.
 */
public class NormaItem extends CheckClickItem {

    public enum LOCATE {
        START, END
    }

    private final LOCATE locate;
    private boolean copyable;

    /** A row that is neither copyable nor shows an arrow. */
    public NormaItem(String id, String title, String value, LOCATE locate, CHECK_STATUS checkStatus, boolean clickable) {
        this(id, title, value, locate, checkStatus, clickable, false, false);
    }

    public NormaItem(String id, String title, String value, LOCATE locate, CHECK_STATUS checkStatus,
                     boolean clickable, boolean showArrow, boolean copyable) {
        super(id, title, value, checkStatus, clickable, showArrow);
        this.locate = locate;
        this.copyable = copyable;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public boolean isCopyable() {
        return copyable;
    }
}
