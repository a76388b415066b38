package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tuya.smart.push.keeplive.data.CheckItem;

/**
 * Binding of layout keep_alive_list_item_check: a check item's title, how to turn it on, and its
 * toggle, which shows the item's state and takes the click.
 */
public class KeepAliveCheckItemBinding extends ViewDataBinding {

    public final TextView keepAliveCheckItemTitle;
    public final TextView keepAliveCheckItemDesc;
    public final TextView keepAliveCheckItemToggle;
    private CheckItem item;
    private boolean activated;
    private KeepAliveViewModel viewModel;
    private View.OnClickListener clickListener;

    public KeepAliveCheckItemBinding(View root) {
        super(root);
        keepAliveCheckItemTitle = root.findViewById(R.id.keep_alive_check_item_title);
        keepAliveCheckItemDesc = root.findViewById(R.id.keep_alive_check_item_desc);
        keepAliveCheckItemToggle = root.findViewById(R.id.keep_alive_check_item_toggle);
    }

    public CheckItem getItem() {
        return item;
    }

    public void setItem(CheckItem item) {
        this.item = item;
        requestRebind();
    }

    public boolean getActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
        requestRebind();
    }

    public KeepAliveViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(KeepAliveViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (item != null) {
            keepAliveCheckItemTitle.setText(item.getTitle());
            keepAliveCheckItemDesc.setText(item.getOperationPath());
            keepAliveCheckItemToggle.setText(activated ? item.getToggleActivatedTxt() : item.getToggleTxt());
        }
        keepAliveCheckItemToggle.setActivated(activated);
        keepAliveCheckItemToggle.setOnClickListener(clickListener);
    }
}
