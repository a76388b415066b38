package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holder of the row headed by the device's picture.
 */
public class IconTextHolder extends TextItemHolder {
    final SimpleDraweeView icon;

    public IconTextHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_more_icon);
    }
}
