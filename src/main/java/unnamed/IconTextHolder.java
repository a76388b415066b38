package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of an icon row: one text view that draws the icon before the title and the arrow after it.
 */
public class IconTextHolder extends TextItemHolder {

    public IconTextHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView() {
        return title;
    }

    @Override
    public void bind(TextItemBean item) {
        super.bind(item);
        Drawable[] drawables = title.getCompoundDrawablesRelative();
        Drawable icon = ((IconTextBean) item).getIconRes() == 0 ? null : title.getContext().getDrawable(((IconTextBean) item).getIconRes());
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, drawables[2], null);
    }
}
