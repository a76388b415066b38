package unnamed;

import android.view.View;

/**
 * Holder of the firmware row: a text row whose mark shows when an update is available.
 */
public class UpgradeItemHolder extends TextItemHolder {
    private final View newMark;

    public UpgradeItemHolder(View itemView) {
        super(itemView);
        newMark = itemView.findViewById(R.id.iv_more_new_mark);
    }

    public void bind(UpgradeItemBean bean) {
        super.bind(bean);
        newMark.setVisibility(bean.isUpdateAvailable() ? View.VISIBLE : View.GONE);
    }
}
