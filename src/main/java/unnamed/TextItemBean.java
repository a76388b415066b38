package unnamed;

import android.os.Bundle;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A row of a "more" page: its action id (what a tap does), title, subtitle, key and extras. The
 * style says which delegate draws it: a plain row, a section title or a centred action button.
 */
public class TextItemBean implements IUIItemBean {
    public static final int STYLE_TEXT = 0;
    public static final int STYLE_TITLE = 1;
    public static final int STYLE_ACTION = 2;

    private final int actionId;
    private final String title;
    private String subTitle;
    private final String key;
    private Bundle extras;
    private int style = STYLE_TEXT;

    public TextItemBean(int actionId, String title, String subTitle, String key) {
        this.actionId = actionId;
        this.title = title;
        this.subTitle = subTitle;
        this.key = key;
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

    public String getKey() {
        return key;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public int getStyle() {
        return style;
    }

    public TextItemBean setStyle(int style) {
        this.style = style;
        return this;
    }
}
