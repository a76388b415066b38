package unnamed;

import android.content.Context;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * Draws the section titles of a list.
 */
public class TitleItemDelegate extends TextItemDelegate<TextItemBean, TextItemHolder> {
    public TitleItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_title;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof TextItemBean && ((TextItemBean) item).getStyle() == TextItemBean.STYLE_TITLE;
    }
}
