package unnamed;

import android.content.Context;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * Draws the centred action buttons of a list (remove the device...).
 */
public class ActionItemDelegate extends TextItemDelegate<TextItemBean, TextItemHolder> {
    public ActionItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_action;
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof TextItemBean && ((TextItemBean) item).getStyle() == TextItemBean.STYLE_ACTION;
    }
}
