package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout keep_alive_fragment_check_item: the keep-alive check list and the tutorial link,
 * which opens the view model's guide.
 */
public class KeepAliveFragmentCheckItemBinding extends ViewDataBinding {

    public final RecyclerView keepAliveCheckList;
    public final TextView keepAliveViewTutorial;
    private KeepAliveViewModel viewModel;

    public KeepAliveFragmentCheckItemBinding(View root) {
        super(root);
        keepAliveCheckList = root.findViewById(R.id.keep_alive_check_list);
        keepAliveViewTutorial = root.findViewById(R.id.keep_alive_view_tutorial);
    }

    public static KeepAliveFragmentCheckItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.keep_alive_fragment_check_item, parent, attachToParent);
    }

    public KeepAliveViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(KeepAliveViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        KeepAliveViewModel model = viewModel;
        keepAliveViewTutorial.setOnClickListener(model == null ? null : v -> model.openGuide(v.getContext()));
    }
}
