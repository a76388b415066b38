package unnamed;

import android.os.Bundle;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A text row of a settings list: its title and the value shown beside it, the action id its owner
 * tells a clicked row by, the key naming what the row stands for, and extras a click hands on.
 */
public class TextItemBean implements IUIItemBean {

    private final String key;
    private final int actionId;
    private final String title;
    private String subTitle;
    private Bundle extras;

    public TextItemBean(String key, int actionId, String title) {
        this.key = key;
        this.actionId = actionId;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
