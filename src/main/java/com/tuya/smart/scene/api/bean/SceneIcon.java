/*
 * Plain data holder describing one scene icon. It stores the icon's kind, an image URL, a removal
 * flag with the removed icon's name, a default icon name and a local resource ID. The no-argument
 * constructor leaves the strings null, the flag false and the resource ID 0. The six-argument
 * constructor sets all six fields directly.
 */
package com.tuya.smart.scene.api.bean;

public class SceneIcon {

    public interface Type {
        String ACTION = "action";
        String CONDITION = "condition";
        String ARROW = "arrow";
    }

    /**
     * This is a free-form String: the Type constants give the expected values, but setType accepts
     * any value, including null.
     */
    private String type;

    /**
     * 图片链接
     */
    private String url;

    /**
     * 图标是否已经删除
     */
    private boolean isRemoved;

    /**
     * 删除了的图标名称
     */
    private String removeIconName;

    /**
     * 默认图标名称
     */
    private String defaultIconName;

    private int localResId;


    public SceneIcon() {
    }

    public SceneIcon(String type, String url, boolean isRemoved, String removeIconName, String defaultIconName, int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.removeIconName = removeIconName;
        this.defaultIconName = defaultIconName;
        this.localResId = localResId;
    }

    /**
     * The accessor is named getIsRemoved rather than isRemoved, so callers must use this name.
     */
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

    public String getDefaultIconName() {
        return defaultIconName;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }
}
