package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * Draws the rows headed by a picture, fetched by the image library from the row's icon address.
 */
public class IconTextItemDelegate extends TextItemDelegate<IconTextBean, IconTextHolder> {
    public IconTextItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.panel_more_item_icon_text;
    }

    @Override
    protected IconTextHolder createViewHolder(View itemView) {
        return new IconTextHolder(itemView);
    }

    @Override
    protected void bindItem(IconTextHolder holder, IconTextBean item) {
        super.bindItem(holder, item);
        holder.icon.setImageURI(item.getIconUrl());
    }

    @Override
    protected boolean isForItem(IUIItemBean item) {
        return item instanceof IconTextBean;
    }
}
