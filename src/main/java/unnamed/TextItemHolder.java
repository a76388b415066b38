package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of a text row: the title, and the value beside it where the row's layout has one.
 */
public class TextItemHolder extends BaseUIViewHolder {

    protected final TextView title;
    private final TextView subTitle;

    public TextItemHolder(View itemView) {
        super(itemView);
        title = itemView instanceof TextView ? (TextView) itemView : itemView.findViewById(R.id.tv_title);
        subTitle = itemView.findViewById(R.id.tv_sub_title);
    }

    public void bind(TextItemBean item) {
        title.setText(item.getTitle());
        if (subTitle != null) {
            subTitle.setText(item.getSubTitle());
        }
    }
}
