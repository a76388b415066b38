package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a title and a detail text, the detail shown at the row's start or end.
 */
public class NormaItem extends CheckClickItem {

    /** Where the detail text stands. */
    public enum LOCATE {
        START, END
    }

    private final String title;
    private final String detail;
    private final LOCATE locate;
    private boolean copyable;

    public NormaItem(String id, String title, String detail, LOCATE locate, CHECK_STATUS status, boolean clickable) {
        super(id, status, clickable);
        this.title = title;
        this.detail = detail;
        this.locate = locate;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public LOCATE getLocate() {
        return locate;
    }

    /** Whether a long press copies the detail. */
    public boolean isCopyable() {
        return copyable;
    }

    public void setCopyable(boolean copyable) {
        this.copyable = copyable;
    }
}
