package unnamed;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * A list adapter whose rows are drawn by delegates, each taking the items it says are its own.
 */
public class ListDelegateManager extends ListDelegationAdapter<List<IUIItemBean>> {

    @SuppressWarnings("unchecked")
    public void setDelegates(List<? extends AdapterDelegate> delegates) {
        for (AdapterDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
    }
}
