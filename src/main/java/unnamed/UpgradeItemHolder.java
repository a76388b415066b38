package unnamed;

import android.view.View;

/**
 * Holder of the firmware row: a text row whose mark shows while an update is available.
 */
public class UpgradeItemHolder extends TextItemHolder {

    private final View mark;

    public UpgradeItemHolder(View itemView) {
        super(itemView);
        mark = itemView.findViewById(R.id.iv_update_mark);
    }

    @Override
    public void bind(TextItemBean item) {
        super.bind(item);
        mark.setVisibility(((UpgradeItemBean) item).isUpdateAvailable() ? View.VISIBLE : View.GONE);
    }
}
