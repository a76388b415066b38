package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of a text row: title, subtitle and the arrow of a row that opens something.
 */
public class TextItemHolder extends BaseUIViewHolder {
    protected final TextView titleText;
    protected final TextView subTitleText;
    protected final View arrow;

    public TextItemHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_more_title);
        subTitleText = itemView.findViewById(R.id.tv_more_sub_title);
        arrow = itemView.findViewById(R.id.iv_more_arrow);
    }

    public void bind(TextItemBean bean) {
        titleText.setText(bean.getTitle());
        if (subTitleText != null) {
            subTitleText.setText(bean.getSubTitle());
        }
    }

    public TextView getTextView() {
        return titleText;
    }
}
