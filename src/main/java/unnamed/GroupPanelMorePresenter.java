package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The group "more" page's presenter: its rows show the group's name and room.
 */
public class GroupPanelMorePresenter extends PanelMorePresenter {

    public GroupPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    public List<BaseUIDelegate<?, ?>> getUIDelegates() {
        List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
        delegates.add(new TextItemDelegate(context));
        return delegates;
    }
}
